/*
 * Keeps a subnet's identifiers, state, CIDR block, free address count, zone, two Boolean flags and
 * tags in final fields set by the constructor and exposed through getters.
 */
package com.amazon.aes.webservices.client;

import java.util.List;

public class SubnetDescription {
	private final String subnetId;
	private final String state;
	private final String vpcId;
	private final String cidrBlock;
	/**
	 * Boxed Integer and Boolean types let a missing value stay null; callers that unbox these
	 * fields must check for null first.
	 */
	private final Integer freeAddressCount;
	private final String availabilityZone;
	private final Boolean defaultForAz;
	private final Boolean mapPublicIpOnLaunch;
	/**
	 * The tag list is stored and returned as given, so final fixes only the reference, not the
	 * list's contents.
	 */
	private final List<ResourceTagDescription> tags;

	/**
	 * defaultForAz and mapPublicIpOnLaunch are adjacent Boolean parameters, so passing them in the
	 * wrong order still compiles.
	 */
	public SubnetDescription(String subnetId, String state, String vpcId, String cidrBlock,
			Integer freeAddressCount, String availabilityZone, Boolean defaultForAz,
                        Boolean mapPublicIpOnLaunch, List<ResourceTagDescription> tags) {
		this.subnetId = subnetId;
		this.state = state;
		this.vpcId = vpcId;
		this.cidrBlock = cidrBlock;
		this.freeAddressCount = freeAddressCount;
		this.availabilityZone = availabilityZone;
		this.defaultForAz = defaultForAz;
                this.mapPublicIpOnLaunch = mapPublicIpOnLaunch;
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

	public Boolean getDefaultForAz() {
		return defaultForAz;
	}
        
        public Boolean getMapPublicIpOnLaunch() {
                return this.mapPublicIpOnLaunch;
        }

	public List<ResourceTagDescription> getTags() {
		return tags;
	}
}
