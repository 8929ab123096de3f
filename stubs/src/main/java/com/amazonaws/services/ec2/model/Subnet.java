// Stand-in for the vendor SDK's EC2 model class Subnet (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class Subnet implements Serializable {
    private static final long serialVersionUID = 1L;
    private String subnetId;
    private String state;
    private String vpcId;
    private String cidrBlock;
    private Integer availableIpAddressCount;
    private String availabilityZone;
    private Boolean defaultForAz;
    private Boolean mapPublicIpOnLaunch;
    private List<Tag> tags;

    public String getSubnetId() { return subnetId; }
    public Subnet withSubnetId(String subnetId) { this.subnetId = subnetId; return this; }
    public String getState() { return state; }
    public Subnet withState(String state) { this.state = state; return this; }
    public String getVpcId() { return vpcId; }
    public Subnet withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
    public String getCidrBlock() { return cidrBlock; }
    public Subnet withCidrBlock(String cidrBlock) { this.cidrBlock = cidrBlock; return this; }
    public Integer getAvailableIpAddressCount() { return availableIpAddressCount; }
    public Subnet withAvailableIpAddressCount(Integer availableIpAddressCount) { this.availableIpAddressCount = availableIpAddressCount; return this; }
    public String getAvailabilityZone() { return availabilityZone; }
    public Subnet withAvailabilityZone(String availabilityZone) { this.availabilityZone = availabilityZone; return this; }
    public Boolean getDefaultForAz() { return defaultForAz; }
    public Subnet withDefaultForAz(Boolean defaultForAz) { this.defaultForAz = defaultForAz; return this; }
    public Boolean getMapPublicIpOnLaunch() { return mapPublicIpOnLaunch; }
    public Subnet withMapPublicIpOnLaunch(Boolean mapPublicIpOnLaunch) { this.mapPublicIpOnLaunch = mapPublicIpOnLaunch; return this; }
    public List<Tag> getTags() { return tags; }
    public Subnet withTags(List<Tag> tags) { this.tags = tags; return this; }
}
