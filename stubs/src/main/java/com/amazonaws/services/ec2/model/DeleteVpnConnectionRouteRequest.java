// Stand-in for the vendor SDK's EC2 model class DeleteVpnConnectionRouteRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class DeleteVpnConnectionRouteRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DeleteVpnConnectionRouteRequest> {
    private static final long serialVersionUID = 1L;
    private String vpnConnectionId;
    private String destinationCidrBlock;

    /**
     * Only with-methods set fields here, while the SDK class also has plain setters.
     */
    public String getVpnConnectionId() { return vpnConnectionId; }
    public DeleteVpnConnectionRouteRequest withVpnConnectionId(String vpnConnectionId) { this.vpnConnectionId = vpnConnectionId; return this; }
    public String getDestinationCidrBlock() { return destinationCidrBlock; }
    public DeleteVpnConnectionRouteRequest withDestinationCidrBlock(String destinationCidrBlock) { this.destinationCidrBlock = destinationCidrBlock; return this; }
}
