// Stand-in for the vendor SDK's EC2 model class DeleteVpnConnectionRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class DeleteVpnConnectionRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DeleteVpnConnectionRequest> {
    private static final long serialVersionUID = 1L;
    private String vpnConnectionId;

    public String getVpnConnectionId() { return vpnConnectionId; }
    public DeleteVpnConnectionRequest withVpnConnectionId(String vpnConnectionId) { this.vpnConnectionId = vpnConnectionId; return this; }
}
