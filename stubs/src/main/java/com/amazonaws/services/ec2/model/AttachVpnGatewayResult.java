// Stand-in for the vendor SDK's EC2 model class AttachVpnGatewayResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class AttachVpnGatewayResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private VpcAttachment vpcAttachment;

    public VpcAttachment getVpcAttachment() { return vpcAttachment; }
    public AttachVpnGatewayResult withVpcAttachment(VpcAttachment vpcAttachment) { this.vpcAttachment = vpcAttachment; return this; }
}
