/*
 * Holds one subnet's identity, state, address block, free address count, zone and tags in final
 * fields, all set by the constructor, with no validation. The getters return these values
 * unchanged.
 */
package com.amazon.aes.webservices.client;

import java.util.List;

/**
 * Encapsulates a subnet that belongs to a VPC.
 *
 */
public class SubnetDescription {

    private final String subnetId;
    private final String state;
    private final String vpcId;
    private final String cidrBlock;
    /**
     * Boxed Integer, so it can be null when no count was supplied, and callers must check before
     * unboxing.
     */
    private final Integer freeAddressCount;
    private final String availabilityZone;
    /**
     * Stored as passed, not copied, so changes made through the caller's list or through getTags
     * show up in both places.
     */
    private final List<ResourceTagDescription> tags;

    public SubnetDescription(String subnetId, String state, String vpcId, String cidrBlock,
        Integer freeAddressCount, String availabilityZone, List<ResourceTagDescription> tags) {
        this.subnetId = subnetId;
        this.state = state;
        this.vpcId = vpcId;
        this.cidrBlock = cidrBlock;
        this.freeAddressCount = freeAddressCount;
        this.availabilityZone = availabilityZone;
        this.tags = tags;
    }

    public String getSubnetId() {
        return subnetId;
    }

    public String getState() {
        return state;
    }

    public String getVpcId() {
        return vpcId;
    }

    public String getCidrBlock() {
        return cidrBlock;
    }

    public Integer getFreeAddressCount() {
        return freeAddressCount;
    }

    public String getAvailabilityZone() {
        return availabilityZone;
    }

    public List<ResourceTagDescription> getTags() {
        return tags;
    }
}
