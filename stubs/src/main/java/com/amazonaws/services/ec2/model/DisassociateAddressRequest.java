// Stand-in for the vendor SDK's EC2 model class DisassociateAddressRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Unlike the SDK request, it lacks getDryRunRequest, setters, equals and hashCode.
 */
public class DisassociateAddressRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DisassociateAddressRequest> {
    private static final long serialVersionUID = 1L;
    private String publicIp;
    private String associationId;

    public String getPublicIp() { return publicIp; }
    public DisassociateAddressRequest withPublicIp(String publicIp) { this.publicIp = publicIp; return this; }
    public String getAssociationId() { return associationId; }
    public DisassociateAddressRequest withAssociationId(String associationId) { this.associationId = associationId; return this; }
}
