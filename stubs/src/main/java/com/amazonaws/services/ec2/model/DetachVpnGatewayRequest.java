// Stand-in for the vendor SDK's EC2 model class DetachVpnGatewayRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * equals and hashCode are Object's identity versions, whereas the AWS SDK compares fields.
 */
public class DetachVpnGatewayRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DetachVpnGatewayRequest> {
    private static final long serialVersionUID = 1L;
    private String vpnGatewayId;
    private String vpcId;

    public String getVpnGatewayId() { return vpnGatewayId; }
    public DetachVpnGatewayRequest withVpnGatewayId(String vpnGatewayId) { this.vpnGatewayId = vpnGatewayId; return this; }
    public String getVpcId() { return vpcId; }
    public DetachVpnGatewayRequest withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
}
