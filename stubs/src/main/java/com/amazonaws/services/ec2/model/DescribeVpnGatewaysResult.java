// Stand-in for the vendor SDK's EC2 model class DescribeVpnGatewaysResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeVpnGatewaysResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<VpnGateway> vpnGateways;

    public List<VpnGateway> getVpnGateways() { return vpnGateways; }
    public DescribeVpnGatewaysResult withVpnGateways(List<VpnGateway> vpnGateways) { this.vpnGateways = vpnGateways; return this; }
}
