// Stand-in for the vendor SDK's EC2 model class ReplaceRouteRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Withers only; the SDK class also has setters and field-by-field equals, hashCode and toString,
 * so here two requests with the same fields are still unequal.
 */
public class ReplaceRouteRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<ReplaceRouteRequest> {
    private static final long serialVersionUID = 1L;
    private String routeTableId;
    private String destinationCidrBlock;
    private String gatewayId;
    private String instanceId;
    private String networkInterfaceId;
    private String vpcPeeringConnectionId;

    public String getRouteTableId() { return routeTableId; }
    public ReplaceRouteRequest withRouteTableId(String routeTableId) { this.routeTableId = routeTableId; return this; }
    public String getDestinationCidrBlock() { return destinationCidrBlock; }
    public ReplaceRouteRequest withDestinationCidrBlock(String destinationCidrBlock) { this.destinationCidrBlock = destinationCidrBlock; return this; }
    public String getGatewayId() { return gatewayId; }
    public ReplaceRouteRequest withGatewayId(String gatewayId) { this.gatewayId = gatewayId; return this; }
    public String getInstanceId() { return instanceId; }
    public ReplaceRouteRequest withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
    public String getNetworkInterfaceId() { return networkInterfaceId; }
    public ReplaceRouteRequest withNetworkInterfaceId(String networkInterfaceId) { this.networkInterfaceId = networkInterfaceId; return this; }
    public String getVpcPeeringConnectionId() { return vpcPeeringConnectionId; }
    public ReplaceRouteRequest withVpcPeeringConnectionId(String vpcPeeringConnectionId) { this.vpcPeeringConnectionId = vpcPeeringConnectionId; return this; }
}
