// Stand-in for the vendor SDK's EC2 model class VpnConnection (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

/**
 * Fluent VPN connection description. Unlike the SDK class, it has no setters and no value-based
 * equals or hashCode.
 */
public class VpnConnection implements Serializable {
    private static final long serialVersionUID = 1L;
    private String vpnConnectionId;
    private String state;
    private String customerGatewayConfiguration;
    private String type;
    private String customerGatewayId;
    private String vpnGatewayId;
    private VpnConnectionOptions options;
    private List<VpnStaticRoute> routes;
    private List<VgwTelemetry> vgwTelemetry;
    private List<Tag> tags;

    public String getVpnConnectionId() { return vpnConnectionId; }
    public VpnConnection withVpnConnectionId(String vpnConnectionId) { this.vpnConnectionId = vpnConnectionId; return this; }
    public String getState() { return state; }
    public VpnConnection withState(String state) { this.state = state; return this; }
    public String getCustomerGatewayConfiguration() { return customerGatewayConfiguration; }
    public VpnConnection withCustomerGatewayConfiguration(String customerGatewayConfiguration) { this.customerGatewayConfiguration = customerGatewayConfiguration; return this; }
    public String getType() { return type; }
    public VpnConnection withType(String type) { this.type = type; return this; }
    public String getCustomerGatewayId() { return customerGatewayId; }
    public VpnConnection withCustomerGatewayId(String customerGatewayId) { this.customerGatewayId = customerGatewayId; return this; }
    public String getVpnGatewayId() { return vpnGatewayId; }
    public VpnConnection withVpnGatewayId(String vpnGatewayId) { this.vpnGatewayId = vpnGatewayId; return this; }
    public VpnConnectionOptions getOptions() { return options; }
    public VpnConnection withOptions(VpnConnectionOptions options) { this.options = options; return this; }
    /**
     * Returns null until set, where the SDK gives an empty list. getVgwTelemetry and getTags
     * behave the same way.
     */
    public List<VpnStaticRoute> getRoutes() { return routes; }
    /**
     * Stores the caller's list itself, whereas the SDK copies it. The other list withers here do
     * the same.
     */
    public VpnConnection withRoutes(List<VpnStaticRoute> routes) { this.routes = routes; return this; }
    public List<VgwTelemetry> getVgwTelemetry() { return vgwTelemetry; }
    public VpnConnection withVgwTelemetry(List<VgwTelemetry> vgwTelemetry) { this.vgwTelemetry = vgwTelemetry; return this; }
    public List<Tag> getTags() { return tags; }
    public VpnConnection withTags(List<Tag> tags) { this.tags = tags; return this; }
}
