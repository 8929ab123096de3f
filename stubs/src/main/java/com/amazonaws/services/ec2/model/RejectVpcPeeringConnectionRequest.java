// Stand-in for the vendor SDK's EC2 model class RejectVpcPeeringConnectionRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Withers only; the SDK class also has setters and field-by-field equals and hashCode.
 */
public class RejectVpcPeeringConnectionRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<RejectVpcPeeringConnectionRequest> {
    private static final long serialVersionUID = 1L;
    private String vpcPeeringConnectionId;

    public String getVpcPeeringConnectionId() { return vpcPeeringConnectionId; }
    public RejectVpcPeeringConnectionRequest withVpcPeeringConnectionId(String vpcPeeringConnectionId) { this.vpcPeeringConnectionId = vpcPeeringConnectionId; return this; }
}
