// Stand-in for the vendor SDK's EC2 model class AttachVpnGatewayRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class AttachVpnGatewayRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<AttachVpnGatewayRequest> {
    private static final long serialVersionUID = 1L;
    private String vpnGatewayId;
    private String vpcId;

    public String getVpnGatewayId() { return vpnGatewayId; }
    /**
     * The SDK also has setVpnGatewayId; this stub offers only fluent setters.
     */
    public AttachVpnGatewayRequest withVpnGatewayId(String vpnGatewayId) { this.vpnGatewayId = vpnGatewayId; return this; }
    public String getVpcId() { return vpcId; }
    public AttachVpnGatewayRequest withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
}
