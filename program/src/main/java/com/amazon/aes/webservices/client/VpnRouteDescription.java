/*
 * Holds one VPN connection route's destination CIDR block, source and state in final fields;
 * VpnConnectionDescription keeps a list of these.
 */
package com.amazon.aes.webservices.client;

public class VpnRouteDescription {
	private final String destinationCidrBlock;
	private final String source;
	private final String state;
	
	public VpnRouteDescription(String destinationCidrBlock, String source,
			String state) {
		this.destinationCidrBlock = destinationCidrBlock;
		this.source = source;
		this.state = state;
	}
	
	public String getDestinationCidrBlock() {
		return destinationCidrBlock;
	}
	
	public String getSource() {
		return source;
	}
	
	public String getState() {
		return state;
	}
}
