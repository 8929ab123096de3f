/*
 * Stores a VPN connection's ids, state, customer gateway configuration text, type, static-routes
 * flag, and lists of routes, tags and telemetry in final fields set by the constructor and read
 * through getters. Each entry in the routes list is a VpnRouteDescription.
 */
package com.amazon.aes.webservices.client;

import java.util.List;

public class VpnConnectionDescription {
	private final String vpnConnectionId;
	private final String state;
	private final String customerGatewayConfiguration;
	private final String type;
	private final String customerGatewayId;
	private final String vpnGatewayId;
	private final Boolean staticRoutesOnly;
	private final List<VpnRouteDescription> routes;
	private final List<ResourceTagDescription> tags;
	private final List<VgwTelemetryDescription> telemetry;
	
	/**
	 * The assignments run in a different order from the parameters: in a call, routes comes before
	 * tags and telemetry. All three lists are kept as given, not copied.
	 */
	public VpnConnectionDescription(String vpnConnectionId, String state,
			String customerGatewayConfiguration, String type,
			String customerGatewayId, String vpnGatewayId, Boolean staticRoutesOnly, List<VpnRouteDescription> routes, 
			List<ResourceTagDescription> tags, List<VgwTelemetryDescription> telemetry) {
		this.vpnConnectionId = vpnConnectionId;
		this.state = state;
		this.customerGatewayConfiguration = customerGatewayConfiguration;
		this.type = type;
		this.customerGatewayId = customerGatewayId;
		this.vpnGatewayId = vpnGatewayId;
		this.tags = tags;
		this.telemetry = telemetry;
		this.staticRoutesOnly = staticRoutesOnly;
		this.routes = routes;
	}

	public String getVpnConnectionId() {
		return vpnConnectionId;
	}

	public String getState() {
		return state;
	}

	public String getCustomerGatewayConfiguration() {
		return customerGatewayConfiguration;
	}

	public String getType() {
		return type;
	}

	public String getCustomerGatewayId() {
		return customerGatewayId;
	}

	public String getVpnGatewayId() {
		return vpnGatewayId;
	}

	/**
	 * Boxed, so it returns null when the flag was not supplied.
	 */
	public Boolean isStaticRoutesOnly() {
		return staticRoutesOnly;
	}

	public List<VpnRouteDescription> getRoutes() {
		return routes;
	}

	public List<ResourceTagDescription> getTags() {
		return tags;
	}

	/**
	 * The getter's name differs from the field it returns, telemetry.
	 */
	public List<VgwTelemetryDescription> getVgwTelemetry() {
		return telemetry;
	}
}
