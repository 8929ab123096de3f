package com.amazon.aes.webservices.client;

/**
 * Provides a description for a route 
 */
public class RouteDescription {

    /**
     * The CIDR block for the route.
     */
    private final String cidrBlock;

    /**
     * The ID of a gateway attached to your VPC.
     */
    private final String gatewayId;

    /**
     * The ID of a prefix list used for the destination match.
     */
    private final String prefixListId;
    
    /**
     * The ID of a NAT instance in your VPC.
     */
    private final String instanceId;

    /**
     * The ID of a network interface.
     */
    private final String networkInterfaceId;

    /**
     * The ID of a VPC peering connection.
     */
    private final String vpcPeeringConnectionId;

    /**
     * The state of the route.
     */
    private final String state;

    /**
     * Describes how the route was created.
     */
    private final String origin;

    /**
     * Creates a RouteDescription with information describing a route.
     * @param cidrBlock The CIDR block for the route.
     * @param gatewayId The ID of a gateway attached to the the VPC.
     * @param prefixListIds The ID of a prefix list used for the destination match.
     * @param instanceId The ID of a NAT instance in the VPC.
     * @param networkInterfaceId The ID of a network interface.
     * @param vpcPeeringConnectionId The ID of a VPC peering connection.
     * @param state The state of the route.
     * @param origin Describes how the route was created.
     */
    public RouteDescription(String cidrBlock, String gatewayId, String prefixListIds, String instanceId,
            String networkInterfaceId, String vpcPeeringConnectionId, String state, String origin) {
        // The parameter is named prefixListIds but holds a single ID, stored as prefixListId.
        // Every argument may be null; none is checked.
        this.cidrBlock = cidrBlock;
        this.gatewayId = gatewayId;
        this.prefixListId = prefixListIds;
        this.instanceId = instanceId;
        this.networkInterfaceId = networkInterfaceId;
        this.vpcPeeringConnectionId = vpcPeeringConnectionId;
        this.state = state;
        this.origin = origin;
    }

    /**
     * Creates a RouteDescription with information about a route using a gateway.
     * @param cidrBlock The CIDR block for the route.
     * @param gatewayId The ID of a gateway attached to the the VPC.
     * @param state The state of the route.
     */
    public static RouteDescription createGatewayRoute(String cidrBlock, String gatewayId, String state) {
        // Each factory fills exactly one route target plus the CIDR block and state. Prefix list
        // ID and origin always stay null, so only the full constructor can set them.
        return new RouteDescription(cidrBlock, gatewayId, null, null, null, null, state, null);
    }

    /**
     * Creates a RouteDescription with information about a route using an instance.
     * @param cidrBlock The CIDR block for the route.
     * @param instanceId The ID of an instance in the VPC.
     * @param state The state of the route.
     */
    public static RouteDescription createInstanceRoute(String cidrBlock, String instanceId, String state) {
        return new RouteDescription(cidrBlock, null, null, instanceId, null, null, state, null);
    }

    /**
     * Creates a RouteDescription with information about a route using a network interface.
     * @param cidrBlock The CIDR block for the route.
     * @param networkInterfaceId The ID of a network interface.
     * @param state The state of the route.
     */
    public static RouteDescription createNetworkInterfaceRoute(String cidrBlock, String networkInterfaceId, String state) {
        return new RouteDescription(cidrBlock, null, null, null, networkInterfaceId, null, state, null);
    }

    /**
     * Creates a RouteDescription with information about a route using a VPC peering connection.
     * @param cidrBlock The CIDR block for the route.
     * @param vpcPeeringConnectionId The ID of a VPC peering connection.
     * @param state The state of the route.
     */
    public static RouteDescription createVpcPeeringConnectionRoute(String cidrBlock, String vpcPeeringConnectionId,
            String state) {
        return new RouteDescription(cidrBlock, null, null, null, null, vpcPeeringConnectionId, state, null);
    }

    /**
     * Public getters
     */

    public String getCidrBlock() {
        return cidrBlock;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public String getPrefixListId() {
        return prefixListId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getNetworkInterfaceId() {
        return networkInterfaceId;
    }

    public String getState() {
        return state;
    }

    public String getOrigin() {
        return origin;
    }
    
    public String getVpcPeeringConnectionId() {
        return vpcPeeringConnectionId;
    }
    
    /**
     * Hashing and equality must cover the same fields. Add or drop a field in both methods
     * together, or equal routes could hash differently.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null field adds 0, and int overflow wraps silently. A route with all fields null
        // hashes to 31^8 wrapped to int.
        result = prime * result + ((cidrBlock == null) ? 0 : cidrBlock.hashCode());
        result = prime * result + ((gatewayId == null) ? 0 : gatewayId.hashCode());
        result = prime * result + ((prefixListId == null) ? 0 : prefixListId.hashCode());
        result = prime * result + ((instanceId == null) ? 0 : instanceId.hashCode());
        result = prime * result + ((networkInterfaceId == null) ? 0 : networkInterfaceId.hashCode());
        result = prime * result + ((vpcPeeringConnectionId == null) ? 0 : vpcPeeringConnectionId.hashCode());
        result = prime * result + ((state == null) ? 0 : state.hashCode());
        result = prime * result + ((origin == null) ? 0 : origin.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // Each field follows the same pattern: two nulls match, and a null never matches a
        // non-null.
        if (this == obj) return true;
        if (obj == null) return false;
        // Comparing exact classes rather than using instanceof keeps equality symmetric if a
        // subclass is ever added.
        if (getClass() != obj.getClass()) return false;
        RouteDescription other = (RouteDescription) obj;
        if (cidrBlock == null) {
            if (other.cidrBlock != null) return false;
        } else if (!cidrBlock.equals(other.cidrBlock))
            return false;
        if (gatewayId == null) {
            if (other.gatewayId != null) return false;
        } else if (!gatewayId.equals(other.gatewayId))
            return false;
        if (prefixListId == null) {
            if (other.prefixListId != null) return false;
        } else if (!prefixListId.equals(other.prefixListId))
            return false;
        if (instanceId == null) {
            if (other.instanceId != null) return false;
        } else if (!instanceId.equals(other.instanceId))
            return false;
        if (networkInterfaceId == null) {
            if (other.networkInterfaceId != null) return false;
        } else if (!networkInterfaceId.equals(other.networkInterfaceId))
            return false;
        if (vpcPeeringConnectionId == null) {
            if (other.vpcPeeringConnectionId != null) return false;
        } else if (!vpcPeeringConnectionId.equals(other.vpcPeeringConnectionId))
            return false;
        if (state == null) {
            if (other.state != null) return false;
        } else if (!state.equals(other.state)) return false;
        if (origin == null) {
            if (other.origin != null) return false;
        } else if (!origin.equals(other.origin)) return false;
        return true;
    }
}
