// Stand-in for the vendor SDK's EC2 model class Route (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Equality here is by identity, unlike the SDK class, whose equals and hashCode compare all
 * fields.
 */
public class Route implements Serializable {
    private static final long serialVersionUID = 1L;
    private String destinationCidrBlock;
    private String destinationPrefixListId;
    private String gatewayId;
    private String instanceId;
    private String networkInterfaceId;
    private String vpcPeeringConnectionId;
    private String state;
    private String origin;

    public String getDestinationCidrBlock() { return destinationCidrBlock; }
    public Route withDestinationCidrBlock(String destinationCidrBlock) { this.destinationCidrBlock = destinationCidrBlock; return this; }
    public String getDestinationPrefixListId() { return destinationPrefixListId; }
    public Route withDestinationPrefixListId(String destinationPrefixListId) { this.destinationPrefixListId = destinationPrefixListId; return this; }
    public String getGatewayId() { return gatewayId; }
    public Route withGatewayId(String gatewayId) { this.gatewayId = gatewayId; return this; }
    public String getInstanceId() { return instanceId; }
    public Route withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
    public String getNetworkInterfaceId() { return networkInterfaceId; }
    public Route withNetworkInterfaceId(String networkInterfaceId) { this.networkInterfaceId = networkInterfaceId; return this; }
    public String getVpcPeeringConnectionId() { return vpcPeeringConnectionId; }
    public Route withVpcPeeringConnectionId(String vpcPeeringConnectionId) { this.vpcPeeringConnectionId = vpcPeeringConnectionId; return this; }
    public String getState() { return state; }
    public Route withState(String state) { this.state = state; return this; }
    public String getOrigin() { return origin; }
    public Route withOrigin(String origin) { this.origin = origin; return this; }
}
