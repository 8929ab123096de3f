// Stand-in for the vendor SDK's EC2 model class DeleteVpnGatewayRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class DeleteVpnGatewayRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DeleteVpnGatewayRequest> {
    private static final long serialVersionUID = 1L;
    private String vpnGatewayId;

    public String getVpnGatewayId() { return vpnGatewayId; }
    public DeleteVpnGatewayRequest withVpnGatewayId(String vpnGatewayId) { this.vpnGatewayId = vpnGatewayId; return this; }
}
