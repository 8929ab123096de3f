// Stand-in for the vendor SDK's EC2 model class VpnGateway (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class VpnGateway implements Serializable {
    private static final long serialVersionUID = 1L;
    private String vpnGatewayId;

    public String getVpnGatewayId() { return vpnGatewayId; }
    public VpnGateway withVpnGatewayId(String vpnGatewayId) { this.vpnGatewayId = vpnGatewayId; return this; }
}
