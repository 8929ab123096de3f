/*
 * Holds one VPN gateway's id, state, type, zone, its VPC attachments and tags in final fields set
 * by the constructor. The getters return them without copying or checks.
 */
package com.amazon.aes.webservices.client;

import java.util.List;

public class VpnGatewayDescription {
    /**
     * Four String fields in one declaration, each set by the constructor in the order the
     * parameters appear.
     */
    private final String vpnGatewayId,state,type,availabilityZone;
    /**
     * Each element links this gateway to one VPC. The list is stored by reference and may be null
     * or empty.
     */
    private final List<VpnGatewayAttachmentDescription> attachments;
    private final List<ResourceTagDescription> tags;

    public VpnGatewayDescription(String vpnGatewayId, String state, String type, String availabilityZone,
                                 List<VpnGatewayAttachmentDescription> attachments, List<ResourceTagDescription> tags) {
        this.vpnGatewayId = vpnGatewayId;
        this.state = state;
        this.type = type;
        this.availabilityZone = availabilityZone;
        this.attachments = attachments;
        this.tags = tags;
    }

    public String getVpnGatewayId() {
        return vpnGatewayId;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public String getAvailabilityZone() {
        return availabilityZone;
    }

    public List<VpnGatewayAttachmentDescription> getAttachments() {
        return attachments;
    }

    public List<ResourceTagDescription> getTags() {
        return tags;
    }
}
