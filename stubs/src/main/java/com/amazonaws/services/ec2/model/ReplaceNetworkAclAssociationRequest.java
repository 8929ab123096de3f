// Stand-in for the vendor SDK's EC2 model class ReplaceNetworkAclAssociationRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Withers only; the SDK class also has setters and field-by-field equals and toString.
 */
public class ReplaceNetworkAclAssociationRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<ReplaceNetworkAclAssociationRequest> {
    private static final long serialVersionUID = 1L;
    private String associationId;
    private String networkAclId;

    public String getAssociationId() { return associationId; }
    public ReplaceNetworkAclAssociationRequest withAssociationId(String associationId) { this.associationId = associationId; return this; }
    public String getNetworkAclId() { return networkAclId; }
    public ReplaceNetworkAclAssociationRequest withNetworkAclId(String networkAclId) { this.networkAclId = networkAclId; return this; }
}
