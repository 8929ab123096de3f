// Stand-in for the vendor SDK's EC2 model class DisassociateRouteTableRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class DisassociateRouteTableRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DisassociateRouteTableRequest> {
    private static final long serialVersionUID = 1L;
    private String associationId;

    public String getAssociationId() { return associationId; }
    public DisassociateRouteTableRequest withAssociationId(String associationId) { this.associationId = associationId; return this; }
}
