// Stand-in for the vendor SDK's EC2 model class CreateVpcPeeringConnectionRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * No setX methods, unlike the SDK class; fields are set only by withX.
 */
public class CreateVpcPeeringConnectionRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CreateVpcPeeringConnectionRequest> {
    private static final long serialVersionUID = 1L;
    private String vpcId;
    private String peerVpcId;
    private String peerOwnerId;

    public String getVpcId() { return vpcId; }
    public CreateVpcPeeringConnectionRequest withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
    public String getPeerVpcId() { return peerVpcId; }
    public CreateVpcPeeringConnectionRequest withPeerVpcId(String peerVpcId) { this.peerVpcId = peerVpcId; return this; }
    public String getPeerOwnerId() { return peerOwnerId; }
    public CreateVpcPeeringConnectionRequest withPeerOwnerId(String peerOwnerId) { this.peerOwnerId = peerOwnerId; return this; }
}
