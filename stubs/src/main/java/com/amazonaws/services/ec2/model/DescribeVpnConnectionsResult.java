// Stand-in for the vendor SDK's EC2 model class DescribeVpnConnectionsResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeVpnConnectionsResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<VpnConnection> vpnConnections;

    public List<VpnConnection> getVpnConnections() { return vpnConnections; }
    public DescribeVpnConnectionsResult withVpnConnections(List<VpnConnection> vpnConnections) { this.vpnConnections = vpnConnections; return this; }
}
