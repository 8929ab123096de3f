/*
 * Immutable view of one customer gateway as a response reports it. It holds its ID, state, type,
 * IP address, optional BGP ASN and resource tags. Every value is stored and returned exactly as
 * passed, and the tag list is not copied, so changes made through the caller's list show up here.
 */
package com.amazon.aes.webservices.client;

import java.util.List;

/**
 * Represents a response of a createCustomerGateway, describeCustomerGateway
 * and deleteCustomerGateway API call.
 *
 */
public class CustomerGatewayDescription {

	private final String customerGatewayId;
	private final String state;
	private final String type;
	private final String ipAddress;
	/**
	 * Boxed Integer, so null can stand for an ASN that was not given.
	 */
	private final Integer bgpAsn;
	private final List<ResourceTagDescription> tags;

	public CustomerGatewayDescription(
		String customerGatewayId, 
		String state,
		String type,
		String ipAddress,
		Integer bgpAsn, 
		List<ResourceTagDescription> tags) {

		this.customerGatewayId = customerGatewayId;
		this.state = state;
		this.type = type;
		this.ipAddress = ipAddress;
		this.bgpAsn = bgpAsn;
		this.tags = tags;
	}

	public String getCustomerGatewayId() {
		return customerGatewayId;
	}

	public String getState() {
		return state;
	}

	public String getType() {
		return type;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public Integer getBgpAsn() {
		return bgpAsn;
	}

	public List<ResourceTagDescription> getTags() {
		return tags;
	}
}
