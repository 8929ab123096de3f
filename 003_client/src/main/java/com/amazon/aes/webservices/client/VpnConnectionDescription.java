/*
 * Holds one VPN connection: its id, state, type, the ids of the gateways at both ends, the
 * customer gateway configuration text, tags and per-tunnel telemetry. All of these sit in final
 * fields set by the constructor. The getters return the stored values, and the two lists are
 * shared by reference with whoever passed them in.
 */
package com.amazon.aes.webservices.client;

import java.util.List;

/**
 * Encapsulates the details of a VPN connection.
 */
public class VpnConnectionDescription {

    private final String vpnConnectionId;
    private final String state;
    private final String customerGatewayConfiguration;
    private final String type;
    private final String customerGatewayId;
    private final String vpnGatewayId;
    private final List<ResourceTagDescription> tags;
    /**
     * One entry per telemetry record. The list may be null or empty, depending on what the
     * constructor received.
     */
    private final List<VgwTelemetryDescription> telemetry;

    /**
     * Several arguments are adjacent Strings, so swapping customerGatewayId and vpnGatewayId at a
     * call site still compiles but stores them in the wrong fields.
     */
    public VpnConnectionDescription(String vpnConnectionId, String state,
                                    String customerGatewayConfiguration, String type, String customerGatewayId,
                                    String vpnGatewayId, List<ResourceTagDescription> tags, List<VgwTelemetryDescription> telemetry) {
        this.vpnConnectionId = vpnConnectionId;
        this.state = state;
        this.customerGatewayConfiguration = customerGatewayConfiguration;
        this.type = type;
        this.customerGatewayId = customerGatewayId;
        this.vpnGatewayId = vpnGatewayId;
        this.tags = tags;
        this.telemetry = telemetry;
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

    public List<ResourceTagDescription> getTags() {
        return tags;
    }

    /**
     * The accessor name differs from the field name telemetry, so code searching for getTelemetry
     * will not find it.
     */
    public List<VgwTelemetryDescription> getVgwTelemetry() {
        return telemetry;
    }

}
