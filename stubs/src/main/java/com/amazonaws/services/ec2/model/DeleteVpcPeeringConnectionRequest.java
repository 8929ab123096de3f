// Stand-in for the vendor SDK's EC2 model class DeleteVpcPeeringConnectionRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class DeleteVpcPeeringConnectionRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DeleteVpcPeeringConnectionRequest> {
    private static final long serialVersionUID = 1L;
    private String vpcPeeringConnectionId;

    /**
     * No setter here, while the SDK class also has setVpcPeeringConnectionId.
     */
    public String getVpcPeeringConnectionId() { return vpcPeeringConnectionId; }
    public DeleteVpcPeeringConnectionRequest withVpcPeeringConnectionId(String vpcPeeringConnectionId) { this.vpcPeeringConnectionId = vpcPeeringConnectionId; return this; }
}
