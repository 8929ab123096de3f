/*
 * Records that a VPN gateway is attached to a VPC, along with the attachment's state.
 */
package com.amazon.aes.webservices.client;

public class VpnGatewayAttachmentDescription {
    private final String state;
    private final String vpcId;

    /**
     * The arguments run vpcId, state, the reverse of the field order, so call sites must pass the
     * VPC id first.
     */
    public VpnGatewayAttachmentDescription(String vpcId, String state) {
        this.state = state;
        this.vpcId = vpcId;
    }

    public String getState() {
        return state;
    }

    public String getVpcId() {
        return vpcId;
    }
}
