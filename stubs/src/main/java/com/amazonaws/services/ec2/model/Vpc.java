// Stand-in for the vendor SDK's EC2 model class Vpc (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

/**
 * Fluent VPC description with no setters and identity-based equals, unlike the SDK.
 */
public class Vpc implements Serializable {
    private static final long serialVersionUID = 1L;
    private String vpcId;
    private String state;
    private String cidrBlock;
    private String dhcpOptionsId;
    private String instanceTenancy;
    private Boolean isDefault;
    private List<Tag> tags;

    public String getVpcId() { return vpcId; }
    public Vpc withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
    public String getState() { return state; }
    public Vpc withState(String state) { this.state = state; return this; }
    public String getCidrBlock() { return cidrBlock; }
    public Vpc withCidrBlock(String cidrBlock) { this.cidrBlock = cidrBlock; return this; }
    public String getDhcpOptionsId() { return dhcpOptionsId; }
    public Vpc withDhcpOptionsId(String dhcpOptionsId) { this.dhcpOptionsId = dhcpOptionsId; return this; }
    public String getInstanceTenancy() { return instanceTenancy; }
    public Vpc withInstanceTenancy(String instanceTenancy) { this.instanceTenancy = instanceTenancy; return this; }
    public Boolean getIsDefault() { return isDefault; }
    public Vpc withIsDefault(Boolean isDefault) { this.isDefault = isDefault; return this; }
    /**
     * Gives null when unset, instead of the SDK's empty list.
     */
    public List<Tag> getTags() { return tags; }
    public Vpc withTags(List<Tag> tags) { this.tags = tags; return this; }
}
