/*
 * Stores a VPC's id, state, CIDR block, DHCP options id, tenancy, default flag and tags in final
 * fields set by the constructor and exposed through getters.
 */
package com.amazon.aes.webservices.client;

import java.util.List;

public class VpcDescription {
	private final String vpcId;
	private final String state;
	private final String cidrBlock;
	private final String dhcpOptionsId;
	private final String instanceTenancy;
	private final Boolean isDefault;
	private final List<ResourceTagDescription> tags;

	public VpcDescription(String vpcId, String state, String cidrBlock,
			String dhcpOptionsId, String instanceTenancy, Boolean isDefault, List<ResourceTagDescription> tags) {
		this.vpcId = vpcId;
		this.state = state;
		this.cidrBlock = cidrBlock;
		this.dhcpOptionsId = dhcpOptionsId;
		this.instanceTenancy = instanceTenancy;
		this.isDefault = isDefault;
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

	/**
	 * Returns the boxed flag, so it can be null; unboxing it directly in a condition would then
	 * throw NullPointerException.
	 */
	public Boolean isDefault() {
		return isDefault;
	}

	/**
	 * Returns the stored list itself, shared with whoever passed it in.
	 */
	public List<ResourceTagDescription> getTags() {
		return tags;
	}
}
