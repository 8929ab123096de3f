// Stand-in for the vendor SDK's EC2 model class VpcPeeringConnectionVpcInfo (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Fluent holder of one side's VPC details, lacking the SDK's setters and value equality.
 */
public class VpcPeeringConnectionVpcInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String cidrBlock;
    private String ownerId;
    private String vpcId;

    public String getCidrBlock() { return cidrBlock; }
    public VpcPeeringConnectionVpcInfo withCidrBlock(String cidrBlock) { this.cidrBlock = cidrBlock; return this; }
    public String getOwnerId() { return ownerId; }
    public VpcPeeringConnectionVpcInfo withOwnerId(String ownerId) { this.ownerId = ownerId; return this; }
    public String getVpcId() { return vpcId; }
    public VpcPeeringConnectionVpcInfo withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
}
