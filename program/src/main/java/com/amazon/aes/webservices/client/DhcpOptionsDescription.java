/*
 * Immutable holder for one DHCP options set: its ID, its configuration and its resource tags. The
 * map and list are stored and returned as given, without a copy.
 */
package com.amazon.aes.webservices.client;

import java.util.List;
import java.util.Map;

/**
 * Represents a response of a createDhcpOptions, describeDhcpOptions
 * and deleteDhcpOptions API call.
 *
 */
public class DhcpOptionsDescription {

	private final String dhcpOptionsId;
	/**
	 * Maps each option key to a list, so one key can carry several values.
	 */
	private final Map<String, List<String>> dhcpConfiguration;
	private final List<ResourceTagDescription> tags;

	public DhcpOptionsDescription(
		String dhcpOptionsId,
		Map<String, List<String>> dhcpConfiguration,
		List<ResourceTagDescription> tags) {

		this.dhcpOptionsId = dhcpOptionsId;
		this.dhcpConfiguration = dhcpConfiguration;
		this.tags = tags;
	}

	public String getDhcpOptionsId() {
		return dhcpOptionsId;
	}

	public Map<String, List<String>> getDhcpConfiguration() {
		return dhcpConfiguration;
	}

	public List<ResourceTagDescription> getTags() {
		return tags;
	}
}
