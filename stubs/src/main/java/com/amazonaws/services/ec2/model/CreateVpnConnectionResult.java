// Stand-in for the vendor SDK's EC2 model class CreateVpnConnectionResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class CreateVpnConnectionResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private VpnConnection vpnConnection;

    public VpnConnection getVpnConnection() { return vpnConnection; }
    public CreateVpnConnectionResult withVpnConnection(VpnConnection vpnConnection) { this.vpnConnection = vpnConnection; return this; }
}
