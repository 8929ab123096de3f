/*
 * Holds one VPC's id, state, address block, DHCP options id, tenancy and tags in final fields, all
 * set once by the constructor. The getters return them unchanged, without checks or defaults.
 */
package com.amazon.aes.webservices.client;

import java.util.List;

/**
 * Encapsulates a VPC.
 *
 */
public class VpcDescription {

    private final String vpcId;
    private final String state;
    private final String cidrBlock;
    private final String dhcpOptionsId;
    /**
     * Kept as a plain string here rather than converted to the Tenancy enum.
     */
    private final String instanceTenancy;
    private final List<ResourceTagDescription> tags;

    public VpcDescription(String vpcId, String state, String cidrBlock, String dhcpOptionsId,
        String instanceTenancy, List<ResourceTagDescription> tags) {
        this.vpcId = vpcId;
        this.state = state;
        this.cidrBlock = cidrBlock;
        this.dhcpOptionsId = dhcpOptionsId;
        this.instanceTenancy = instanceTenancy;
        // The tags list is kept by reference, not copied.
        this.tags = tags;
    }

    public String getVpcId() {
        return vpcId;
    }

    public String getState() {
        return state;
    }

    public String getCidrBlock() {
        return cidrBlock;
    }

    public String getDhcpOptionsId() {
        return dhcpOptionsId;
    }

    public String getInstanceTenancy() {
        return instanceTenancy;
    }

    public List<ResourceTagDescription> getTags() {
        return tags;
    }
}
