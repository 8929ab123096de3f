// Stand-in for the vendor SDK's EC2 model class CreateVpnGatewayResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class CreateVpnGatewayResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private VpnGateway vpnGateway;

    public VpnGateway getVpnGateway() { return vpnGateway; }
    public CreateVpnGatewayResult withVpnGateway(VpnGateway vpnGateway) { this.vpnGateway = vpnGateway; return this; }
}
