// Stand-in for the vendor SDK's EC2 model class CreateRouteRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Fields here are set only through the withX methods; the SDK class also has a setX method for
 * each property.
 */
public class CreateRouteRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CreateRouteRequest> {
    private static final long serialVersionUID = 1L;
    private String routeTableId;
    private String destinationCidrBlock;
    private String gatewayId;
    private String instanceId;
    private String networkInterfaceId;
    private String vpcPeeringConnectionId;

    public String getRouteTableId() { return routeTableId; }
    public CreateRouteRequest withRouteTableId(String routeTableId) { this.routeTableId = routeTableId; return this; }
    public String getDestinationCidrBlock() { return destinationCidrBlock; }
    public CreateRouteRequest withDestinationCidrBlock(String destinationCidrBlock) { this.destinationCidrBlock = destinationCidrBlock; return this; }
    public String getGatewayId() { return gatewayId; }
    public CreateRouteRequest withGatewayId(String gatewayId) { this.gatewayId = gatewayId; return this; }
    public String getInstanceId() { return instanceId; }
    public CreateRouteRequest withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
    public String getNetworkInterfaceId() { return networkInterfaceId; }
    public CreateRouteRequest withNetworkInterfaceId(String networkInterfaceId) { this.networkInterfaceId = networkInterfaceId; return this; }
    public String getVpcPeeringConnectionId() { return vpcPeeringConnectionId; }
    public CreateRouteRequest withVpcPeeringConnectionId(String vpcPeeringConnectionId) { this.vpcPeeringConnectionId = vpcPeeringConnectionId; return this; }
}
