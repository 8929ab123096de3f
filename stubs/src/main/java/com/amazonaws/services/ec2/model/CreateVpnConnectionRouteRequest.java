// Stand-in for the vendor SDK's EC2 model class CreateVpnConnectionRouteRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * No setX methods, unlike the SDK class; use the withX chain instead.
 */
public class CreateVpnConnectionRouteRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CreateVpnConnectionRouteRequest> {
    private static final long serialVersionUID = 1L;
    private String vpnConnectionId;
    private String destinationCidrBlock;

    public String getVpnConnectionId() { return vpnConnectionId; }
    public CreateVpnConnectionRouteRequest withVpnConnectionId(String vpnConnectionId) { this.vpnConnectionId = vpnConnectionId; return this; }
    public String getDestinationCidrBlock() { return destinationCidrBlock; }
    public CreateVpnConnectionRouteRequest withDestinationCidrBlock(String destinationCidrBlock) { this.destinationCidrBlock = destinationCidrBlock; return this; }
}
