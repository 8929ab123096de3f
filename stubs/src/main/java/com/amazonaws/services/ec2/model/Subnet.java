// Stand-in for the vendor SDK's EC2 model class Subnet (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class Subnet implements Serializable {
    private static final long serialVersionUID = 1L;
    private String subnetId;
    private String vpcId;
    private String cidrBlock;
    private String availabilityZone;

    public String getSubnetId() { return subnetId; }
    public Subnet withSubnetId(String subnetId) { this.subnetId = subnetId; return this; }
    public String getVpcId() { return vpcId; }
    public Subnet withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
    public String getCidrBlock() { return cidrBlock; }
    public Subnet withCidrBlock(String cidrBlock) { this.cidrBlock = cidrBlock; return this; }
    public String getAvailabilityZone() { return availabilityZone; }
    public Subnet withAvailabilityZone(String availabilityZone) { this.availabilityZone = availabilityZone; return this; }
}
