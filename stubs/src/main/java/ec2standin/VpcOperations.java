// Part of the EC2 stand-in server (see README.md, "Stand-ins"): VPCs, subnets, route tables, internet gateways and network ACLs.
// A new VPC gets its main route table (with the local route), its default network ACL and its
// default security group; each subnet is associated with one network ACL, the VPC's default at first.
package ec2standin;

import com.amazonaws.services.ec2.model.AssociateRouteTableRequest;
import com.amazonaws.services.ec2.model.AssociateRouteTableResult;
import com.amazonaws.services.ec2.model.AttachInternetGatewayRequest;
import com.amazonaws.services.ec2.model.CreateInternetGatewayRequest;
import com.amazonaws.services.ec2.model.CreateInternetGatewayResult;
import com.amazonaws.services.ec2.model.CreateNetworkAclEntryRequest;
import com.amazonaws.services.ec2.model.CreateNetworkAclRequest;
import com.amazonaws.services.ec2.model.CreateNetworkAclResult;
import com.amazonaws.services.ec2.model.CreateRouteRequest;
import com.amazonaws.services.ec2.model.CreateRouteTableRequest;
import com.amazonaws.services.ec2.model.CreateRouteTableResult;
import com.amazonaws.services.ec2.model.CreateSubnetRequest;
import com.amazonaws.services.ec2.model.CreateSubnetResult;
import com.amazonaws.services.ec2.model.CreateVpcRequest;
import com.amazonaws.services.ec2.model.CreateVpcResult;
import com.amazonaws.services.ec2.model.DeleteInternetGatewayRequest;
import com.amazonaws.services.ec2.model.DeleteNetworkAclEntryRequest;
import com.amazonaws.services.ec2.model.DeleteNetworkAclRequest;
import com.amazonaws.services.ec2.model.DeleteRouteRequest;
import com.amazonaws.services.ec2.model.DeleteRouteTableRequest;
import com.amazonaws.services.ec2.model.DeleteSubnetRequest;
import com.amazonaws.services.ec2.model.DeleteVpcRequest;
import com.amazonaws.services.ec2.model.DescribeInternetGatewaysRequest;
import com.amazonaws.services.ec2.model.DescribeInternetGatewaysResult;
import com.amazonaws.services.ec2.model.DescribeNetworkAclsRequest;
import com.amazonaws.services.ec2.model.DescribeNetworkAclsResult;
import com.amazonaws.services.ec2.model.DescribeRouteTablesRequest;
import com.amazonaws.services.ec2.model.DescribeRouteTablesResult;
import com.amazonaws.services.ec2.model.DescribeSubnetsRequest;
import com.amazonaws.services.ec2.model.DescribeSubnetsResult;
import com.amazonaws.services.ec2.model.DescribeVpcAttributeRequest;
import com.amazonaws.services.ec2.model.DescribeVpcAttributeResult;
import com.amazonaws.services.ec2.model.DescribeVpcsRequest;
import com.amazonaws.services.ec2.model.DescribeVpcsResult;
import com.amazonaws.services.ec2.model.DetachInternetGatewayRequest;
import com.amazonaws.services.ec2.model.DisassociateRouteTableRequest;
import com.amazonaws.services.ec2.model.InternetGateway;
import com.amazonaws.services.ec2.model.InternetGatewayAttachment;
import com.amazonaws.services.ec2.model.IcmpTypeCode;
import com.amazonaws.services.ec2.model.IpPermission;
import com.amazonaws.services.ec2.model.ModifySubnetAttributeRequest;
import com.amazonaws.services.ec2.model.ModifyVpcAttributeRequest;
import com.amazonaws.services.ec2.model.NetworkAcl;
import com.amazonaws.services.ec2.model.NetworkAclAssociation;
import com.amazonaws.services.ec2.model.NetworkAclEntry;
import com.amazonaws.services.ec2.model.PortRange;
import com.amazonaws.services.ec2.model.PropagatingVgw;
import com.amazonaws.services.ec2.model.ReplaceNetworkAclAssociationRequest;
import com.amazonaws.services.ec2.model.ReplaceNetworkAclAssociationResult;
import com.amazonaws.services.ec2.model.ReplaceNetworkAclEntryRequest;
import com.amazonaws.services.ec2.model.ReplaceRouteRequest;
import com.amazonaws.services.ec2.model.ReplaceRouteTableAssociationRequest;
import com.amazonaws.services.ec2.model.ReplaceRouteTableAssociationResult;
import com.amazonaws.services.ec2.model.Route;
import com.amazonaws.services.ec2.model.RouteTable;
import com.amazonaws.services.ec2.model.RouteTableAssociation;
import com.amazonaws.services.ec2.model.SecurityGroup;
import com.amazonaws.services.ec2.model.Subnet;
import com.amazonaws.services.ec2.model.UserIdGroupPair;
import com.amazonaws.services.ec2.model.Vpc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VpcOperations {
    private final State state;
    /** The DNS attributes of each VPC, by VPC id: attribute name to value. */
    private final Map<String, Map<String, Boolean>> vpcAttributes = new LinkedHashMap<String, Map<String, Boolean>>();
    private final Map<String, InternetGateway> internetGateways = new LinkedHashMap<String, InternetGateway>();
    private final Map<String, NetworkAcl> networkAcls = new LinkedHashMap<String, NetworkAcl>();

    VpcOperations(State state) {
        this.state = state;
    }

    public CreateVpcResult createVpc(CreateVpcRequest request) {
        long[] block = cidr(request.getCidrBlock(), "InvalidVpcRange", 16, 28);
        String vpcId = state.newId("vpc");
        Vpc vpc = new Vpc().withVpcId(vpcId).withState("available").withCidrBlock(format(block))
                .withDhcpOptionsId("default").withIsDefault(false)
                .withInstanceTenancy(request.getInstanceTenancy() == null ? "default" : request.getInstanceTenancy());
        state.vpcs.put(vpcId, vpc);
        Map<String, Boolean> attributes = new LinkedHashMap<String, Boolean>();
        attributes.put("enableDnsSupport", true);
        attributes.put("enableDnsHostnames", false);
        vpcAttributes.put(vpcId, attributes);
        RouteTable main = newRouteTable(vpc);
        main.getAssociations().add(new RouteTableAssociation().withRouteTableAssociationId(state.newId("rtbassoc"))
                .withRouteTableId(main.getRouteTableId()).withMain(true));
        newNetworkAcl(vpcId, true);
        String groupId = state.newId("sg");
        state.securityGroups.put(groupId, new SecurityGroup().withGroupId(groupId).withGroupName("default")
                .withDescription("default VPC security group").withVpcId(vpcId).withOwnerId(state.accountId)
                .withIpPermissions(new ArrayList<IpPermission>(Arrays.asList(new IpPermission().withIpProtocol("-1")
                        .withUserIdGroupPairs(Arrays.asList(new UserIdGroupPair().withUserId(state.accountId)
                                .withGroupName("default").withGroupId(groupId))))))
                .withIpPermissionsEgress(new ArrayList<IpPermission>(Arrays.asList(new IpPermission().withIpProtocol("-1")
                        .withIpRanges(Arrays.asList("0.0.0.0/0"))))));
        return new CreateVpcResult().withVpc(vpc);
    }

    public DescribeVpcsResult describeVpcs(DescribeVpcsRequest request) {
        for (Vpc vpc : state.vpcs.values()) {
            vpc.withTags(state.tagList(vpc.getVpcId()));
        }
        return new DescribeVpcsResult().withVpcs(State.select(state.vpcs.values(), "vpcId", request.getVpcIds(),
                request.getFilters(), "InvalidVpcID.NotFound", "The vpc ID '%s' does not exist", "cidr", "cidrBlock"));
    }

    /**
     * Only a VPC without subnets, gateways, route tables, network ACLs and security groups of its
     * own (beside those it was made with) can be deleted; those go with it.
     */
    public void deleteVpc(DeleteVpcRequest request) {
        Vpc vpc = state.vpc(request.getVpcId());
        boolean dependencies = false;
        for (Subnet subnet : state.subnets.values()) {
            dependencies |= subnet.getVpcId().equals(vpc.getVpcId());
        }
        for (InternetGateway gateway : internetGateways.values()) {
            dependencies |= !gateway.getAttachments().isEmpty()
                    && gateway.getAttachments().get(0).getVpcId().equals(vpc.getVpcId());
        }
        for (RouteTable table : state.routeTables.values()) {
            dependencies |= table.getVpcId().equals(vpc.getVpcId()) && main(table) == null;
        }
        for (NetworkAcl acl : networkAcls.values()) {
            dependencies |= acl.getVpcId().equals(vpc.getVpcId()) && !acl.getIsDefault();
        }
        for (SecurityGroup group : state.securityGroups.values()) {
            dependencies |= vpc.getVpcId().equals(group.getVpcId()) && !group.getGroupName().equals("default");
        }
        if (dependencies) {
            throw State.error("DependencyViolation", "The vpc '" + vpc.getVpcId() + "' has dependencies and cannot be deleted.");
        }
        for (RouteTable table : new ArrayList<RouteTable>(state.routeTables.values())) {
            if (table.getVpcId().equals(vpc.getVpcId())) {
                state.routeTables.remove(table.getRouteTableId());
                state.forget(table.getRouteTableId());
            }
        }
        for (NetworkAcl acl : new ArrayList<NetworkAcl>(networkAcls.values())) {
            if (acl.getVpcId().equals(vpc.getVpcId())) {
                networkAcls.remove(acl.getNetworkAclId());
                state.forget(acl.getNetworkAclId());
            }
        }
        for (SecurityGroup group : new ArrayList<SecurityGroup>(state.securityGroups.values())) {
            if (vpc.getVpcId().equals(group.getVpcId())) {
                state.securityGroups.remove(group.getGroupId());
                state.forget(group.getGroupId());
            }
        }
        state.vpcs.remove(vpc.getVpcId());
        vpcAttributes.remove(vpc.getVpcId());
        state.forget(vpc.getVpcId());
    }

    public DescribeVpcAttributeResult describeVpcAttribute(DescribeVpcAttributeRequest request) {
        Map<String, Boolean> attributes = vpcAttributes.get(state.vpc(request.getVpcId()).getVpcId());
        if (request.getAttribute() == null) {
            throw State.error("MissingParameter", "The request must contain the parameter Attribute");
        }
        if (!attributes.containsKey(request.getAttribute())) {
            throw State.error("InvalidParameterValue", "Value (" + request.getAttribute()
                    + ") for parameter attribute is invalid. Unknown attribute.");
        }
        DescribeVpcAttributeResult result = new DescribeVpcAttributeResult().withVpcId(request.getVpcId());
        return request.getAttribute().equals("enableDnsSupport")
                ? result.withEnableDnsSupport(attributes.get("enableDnsSupport"))
                : result.withEnableDnsHostnames(attributes.get("enableDnsHostnames"));
    }

    public void modifyVpcAttribute(ModifyVpcAttributeRequest request) {
        Map<String, Boolean> attributes = vpcAttributes.get(state.vpc(request.getVpcId()).getVpcId());
        if (request.getEnableDnsSupport() != null) {
            attributes.put("enableDnsSupport", request.getEnableDnsSupport());
        }
        if (request.getEnableDnsHostnames() != null) {
            attributes.put("enableDnsHostnames", request.getEnableDnsHostnames());
        }
    }

    /**
     * The subnet's block lies inside its VPC's and overlaps no other subnet's there; five of its
     * addresses are the service's. Without a zone, the first zone the service offers is taken.
     */
    public CreateSubnetResult createSubnet(CreateSubnetRequest request) {
        Vpc vpc = state.vpc(request.getVpcId());
        long[] block = cidr(request.getCidrBlock(), "InvalidSubnet.Range", 16, 28);
        long[] vpcBlock = cidr(vpc.getCidrBlock(), null, 0, 32);
        if (block[1] < vpcBlock[1] || (block[0] >> (32 - vpcBlock[1])) != (vpcBlock[0] >> (32 - vpcBlock[1]))) {
            throw State.error("InvalidSubnet.Range", "The CIDR '" + request.getCidrBlock() + "' is invalid.");
        }
        for (Subnet other : state.subnets.values()) {
            long[] otherBlock = cidr(other.getCidrBlock(), null, 0, 32);
            int shorter = (int) Math.min(block[1], otherBlock[1]);
            if (other.getVpcId().equals(vpc.getVpcId()) && (block[0] >> (32 - shorter)) == (otherBlock[0] >> (32 - shorter))) {
                throw State.error("InvalidSubnet.Conflict", "The CIDR '" + request.getCidrBlock()
                        + "' conflicts with another subnet");
            }
        }
        List<String> zones = new ArrayList<String>();
        for (String[] row : state.data.rows("zone")) {
            zones.add(row[0]);
        }
        String zone = request.getAvailabilityZone() == null ? zones.get(0) : request.getAvailabilityZone();
        if (!zones.contains(zone)) {
            throw State.error("InvalidParameterValue", "Value (" + zone + ") for parameter availabilityZone is invalid. "
                    + "Subnets can currently only be created in the following availability zones: "
                    + String.join(", ", zones) + ".");
        }
        String subnetId = state.newId("subnet");
        Subnet subnet = new Subnet().withSubnetId(subnetId).withState("available").withVpcId(vpc.getVpcId())
                .withCidrBlock(format(block)).withAvailableIpAddressCount((int) (1L << (32 - block[1])) - 5)
                .withAvailabilityZone(zone).withDefaultForAz(false).withMapPublicIpOnLaunch(false);
        state.subnets.put(subnetId, subnet);
        for (NetworkAcl acl : networkAcls.values()) {
            if (acl.getVpcId().equals(vpc.getVpcId()) && acl.getIsDefault()) {
                acl.getAssociations().add(new NetworkAclAssociation().withNetworkAclAssociationId(state.newId("aclassoc"))
                        .withNetworkAclId(acl.getNetworkAclId()).withSubnetId(subnetId));
            }
        }
        return new CreateSubnetResult().withSubnet(subnet);
    }

    public DescribeSubnetsResult describeSubnets(DescribeSubnetsRequest request) {
        for (Subnet subnet : state.subnets.values()) {
            subnet.withTags(state.tagList(subnet.getSubnetId()));
        }
        return new DescribeSubnetsResult().withSubnets(State.select(state.subnets.values(), "subnetId",
                request.getSubnetIds(), request.getFilters(), "InvalidSubnetID.NotFound",
                "The subnet ID '%s' does not exist", "cidr", "cidrBlock"));
    }

    /** The subnet's route table and network ACL associations go with it. */
    public void deleteSubnet(DeleteSubnetRequest request) {
        // Instances and network interfaces in the subnet do not hold up its deletion in this stub,
        // unlike EC2, which refuses to delete a subnet that still has running instances in it.
        Subnet subnet = state.subnet(request.getSubnetId());
        for (RouteTable table : state.routeTables.values()) {
            table.getAssociations().removeIf(association -> subnet.getSubnetId().equals(association.getSubnetId()));
        }
        for (NetworkAcl acl : networkAcls.values()) {
            acl.getAssociations().removeIf(association -> subnet.getSubnetId().equals(association.getSubnetId()));
        }
        state.subnets.remove(subnet.getSubnetId());
        state.forget(subnet.getSubnetId());
    }

    public void modifySubnetAttribute(ModifySubnetAttributeRequest request) {
        Subnet subnet = state.subnet(request.getSubnetId());
        if (request.getMapPublicIpOnLaunch() != null) {
            subnet.withMapPublicIpOnLaunch(request.getMapPublicIpOnLaunch());
        }
    }

    public CreateRouteTableResult createRouteTable(CreateRouteTableRequest request) {
        return new CreateRouteTableResult().withRouteTable(newRouteTable(state.vpc(request.getVpcId())));
    }

    /** A route table of the VPC with its local route, and no associations yet. */
    private RouteTable newRouteTable(Vpc vpc) {
        String routeTableId = state.newId("rtb");
        RouteTable table = new RouteTable().withRouteTableId(routeTableId).withVpcId(vpc.getVpcId())
                .withRoutes(new ArrayList<Route>(Arrays.asList(new Route().withDestinationCidrBlock(vpc.getCidrBlock())
                        .withGatewayId("local").withState("active").withOrigin("CreateRouteTable"))))
                .withAssociations(new ArrayList<RouteTableAssociation>()).withPropagatingVgws(new ArrayList<PropagatingVgw>());
        state.routeTables.put(routeTableId, table);
        return table;
    }

    public DescribeRouteTablesResult describeRouteTables(DescribeRouteTablesRequest request) {
        for (RouteTable table : state.routeTables.values()) {
            table.withTags(state.tagList(table.getRouteTableId()));
        }
        return new DescribeRouteTablesResult().withRouteTables(State.select(state.routeTables.values(), "routeTableId",
                request.getRouteTableIds(), request.getFilters(), "InvalidRouteTableID.NotFound",
                "The routeTable ID '%s' does not exist"));
    }

    /** A route table that is associated, or main, cannot be deleted. */
    public void deleteRouteTable(DeleteRouteTableRequest request) {
        RouteTable table = routeTable(request.getRouteTableId());
        if (!table.getAssociations().isEmpty()) {
            throw State.error("DependencyViolation", "The routeTable '" + table.getRouteTableId()
                    + "' has dependencies and cannot be deleted.");
        }
        state.routeTables.remove(table.getRouteTableId());
        state.forget(table.getRouteTableId());
    }

    /** A subnet of the route table's VPC, not yet associated with a route table of its own. */
    public AssociateRouteTableResult associateRouteTable(AssociateRouteTableRequest request) {
        RouteTable table = routeTable(request.getRouteTableId());
        Subnet subnet = state.subnet(request.getSubnetId());
        if (!subnet.getVpcId().equals(table.getVpcId())) {
            throw State.error("InvalidParameterValue", "Route table " + table.getRouteTableId() + " and subnet "
                    + subnet.getSubnetId() + " belong to different networks");
        }
        for (RouteTable other : state.routeTables.values()) {
            for (RouteTableAssociation association : other.getAssociations()) {
                if (subnet.getSubnetId().equals(association.getSubnetId())) {
                    throw State.error("Resource.AlreadyAssociated", "the specified association for route table "
                            + other.getRouteTableId() + " conflicts with an existing association");
                }
            }
        }
        String associationId = state.newId("rtbassoc");
        table.getAssociations().add(new RouteTableAssociation().withRouteTableAssociationId(associationId)
                .withRouteTableId(table.getRouteTableId()).withSubnetId(subnet.getSubnetId()).withMain(false));
        return new AssociateRouteTableResult().withAssociationId(associationId);
    }

    /** The subnet falls back to the main route table; the main association itself stays. */
    public void disassociateRouteTable(DisassociateRouteTableRequest request) {
        RouteTable table = associated(request.getAssociationId());
        RouteTableAssociation association = association(table, request.getAssociationId());
        if (association.getMain()) {
            throw State.error("InvalidParameterValue", "cannot disassociate the main route table association "
                    + association.getRouteTableAssociationId());
        }
        table.getAssociations().remove(association);
        state.forget(association.getRouteTableAssociationId());
    }

    /** Moves the association, main or of a subnet, to another route table of the VPC under a new id. */
    public ReplaceRouteTableAssociationResult replaceRouteTableAssociation(ReplaceRouteTableAssociationRequest request) {
        RouteTable from = associated(request.getAssociationId());
        RouteTableAssociation association = association(from, request.getAssociationId());
        RouteTable to = routeTable(request.getRouteTableId());
        if (!to.getVpcId().equals(from.getVpcId())) {
            throw State.error("InvalidParameterValue", "Route table " + to.getRouteTableId()
                    + " belongs to a different network");
        }
        from.getAssociations().remove(association);
        state.forget(association.getRouteTableAssociationId());
        String associationId = state.newId("rtbassoc");
        to.getAssociations().add(association.withRouteTableAssociationId(associationId)
                .withRouteTableId(to.getRouteTableId()));
        return new ReplaceRouteTableAssociationResult().withNewAssociationId(associationId);
    }

    public void createRoute(CreateRouteRequest request) {
        RouteTable table = routeTable(request.getRouteTableId());
        String destination = format(cidr(request.getDestinationCidrBlock(), "InvalidParameterValue", 0, 32));
        if (route(table, destination) != null) {
            throw State.error("RouteAlreadyExists", "The route identified by " + destination + " already exists.");
        }
        table.getRoutes().add(target(table, new Route().withDestinationCidrBlock(destination).withOrigin("CreateRoute"),
                request.getGatewayId(), request.getInstanceId(), request.getNetworkInterfaceId(),
                request.getVpcPeeringConnectionId()));
    }

    public void replaceRoute(ReplaceRouteRequest request) {
        RouteTable table = routeTable(request.getRouteTableId());
        Route route = route(table, request.getDestinationCidrBlock());
        if (route == null) {
            throw State.error("InvalidRoute.NotFound", "There is no route defined for '"
                    + request.getDestinationCidrBlock() + "' in the route table. Use CreateRoute instead.");
        }
        table.getRoutes().set(table.getRoutes().indexOf(route), target(table, new Route()
                .withDestinationCidrBlock(route.getDestinationCidrBlock()).withOrigin(route.getOrigin()),
                request.getGatewayId(), request.getInstanceId(), request.getNetworkInterfaceId(),
                request.getVpcPeeringConnectionId()));
    }

    /** The local route stays. */
    public void deleteRoute(DeleteRouteRequest request) {
        RouteTable table = routeTable(request.getRouteTableId());
        Route route = route(table, request.getDestinationCidrBlock());
        if (route == null) {
            throw State.error("InvalidRoute.NotFound", "No route with destination-cidr-block "
                    + request.getDestinationCidrBlock() + " in route table " + table.getRouteTableId());
        }
        if ("local".equals(route.getGatewayId())) {
            throw State.error("InvalidParameterValue", "cannot remove local route " + route.getDestinationCidrBlock()
                    + " in route table " + table.getRouteTableId());
        }
        table.getRoutes().remove(route);
    }

    private static Route route(RouteTable table, String destination) {
        for (Route route : table.getRoutes()) {
            if (destination.equals(route.getDestinationCidrBlock())) {
                return route;
            }
        }
        return null;
    }

    /**
     * Points the route at the one target given, which must exist: a gateway is an internet
     * gateway attached to the table's VPC or a VPN gateway.
     */
    private Route target(RouteTable table, Route route, String gatewayId, String instanceId, String networkInterfaceId,
            String vpcPeeringConnectionId) {
        if (gatewayId != null) {
            InternetGateway gateway = internetGateways.get(gatewayId);
            if (gateway == null && !state.vpnGateways.containsKey(gatewayId)) {
                throw State.error("InvalidGatewayID.NotFound", "The gateway ID '" + gatewayId + "' does not exist");
            }
            if (gateway != null && (gateway.getAttachments().isEmpty()
                    || !gateway.getAttachments().get(0).getVpcId().equals(table.getVpcId()))) {
                throw State.error("InvalidParameterValue", "route table " + table.getRouteTableId()
                        + " and network gateway " + gatewayId + " belong to different networks");
            }
            route.withGatewayId(gatewayId);
        } else if (instanceId != null) {
            route.withInstanceId(state.instance(instanceId).getInstanceId());
        } else if (networkInterfaceId != null) {
            if (!state.networkInterfaces.containsKey(networkInterfaceId)) {
                throw State.error("InvalidNetworkInterfaceID.NotFound", "The networkInterface ID '" + networkInterfaceId
                        + "' does not exist");
            }
            route.withNetworkInterfaceId(networkInterfaceId);
        } else if (vpcPeeringConnectionId != null) {
            if (!state.vpcPeeringConnections.containsKey(vpcPeeringConnectionId)) {
                throw State.error("InvalidVpcPeeringConnectionID.NotFound", "The vpcPeeringConnection ID '"
                        + vpcPeeringConnectionId + "' does not exist");
            }
            route.withVpcPeeringConnectionId(vpcPeeringConnectionId);
        } else {
            throw State.error("InvalidParameterCombination", "No route target specified");
        }
        return route.withState("active");
    }

    public CreateInternetGatewayResult createInternetGateway(CreateInternetGatewayRequest request) {
        String gatewayId = state.newId("igw");
        InternetGateway gateway = new InternetGateway().withInternetGatewayId(gatewayId)
                .withAttachments(new ArrayList<InternetGatewayAttachment>());
        internetGateways.put(gatewayId, gateway);
        return new CreateInternetGatewayResult().withInternetGateway(gateway);
    }

    /** An internet gateway is attached to one VPC at most. */
    public void attachInternetGateway(AttachInternetGatewayRequest request) {
        // A VPC that already has another internet gateway attached can still take this one in this
        // stub, unlike EC2, which allows only one internet gateway per VPC and refuses the second
        // attachment.
        InternetGateway gateway = internetGateway(request.getInternetGatewayId());
        Vpc vpc = state.vpc(request.getVpcId());
        if (!gateway.getAttachments().isEmpty()) {
            throw State.error("Resource.AlreadyAssociated", "resource " + gateway.getInternetGatewayId()
                    + " is already attached to network " + gateway.getAttachments().get(0).getVpcId());
        }
        gateway.getAttachments().add(new InternetGatewayAttachment().withVpcId(vpc.getVpcId()).withState("available"));
    }

    public void detachInternetGateway(DetachInternetGatewayRequest request) {
        InternetGateway gateway = internetGateway(request.getInternetGatewayId());
        if (gateway.getAttachments().isEmpty() || !gateway.getAttachments().get(0).getVpcId().equals(request.getVpcId())) {
            throw State.error("Gateway.NotAttached", "resource " + gateway.getInternetGatewayId()
                    + " is not attached to network " + request.getVpcId());
        }
        gateway.getAttachments().clear();
    }

    public void deleteInternetGateway(DeleteInternetGatewayRequest request) {
        InternetGateway gateway = internetGateway(request.getInternetGatewayId());
        if (!gateway.getAttachments().isEmpty()) {
            throw State.error("DependencyViolation", "The internetGateway '" + gateway.getInternetGatewayId()
                    + "' has dependencies and cannot be deleted.");
        }
        internetGateways.remove(gateway.getInternetGatewayId());
        state.forget(gateway.getInternetGatewayId());
    }

    public DescribeInternetGatewaysResult describeInternetGateways(DescribeInternetGatewaysRequest request) {
        for (InternetGateway gateway : internetGateways.values()) {
            gateway.withTags(state.tagList(gateway.getInternetGatewayId()));
        }
        return new DescribeInternetGatewaysResult().withInternetGateways(State.select(internetGateways.values(),
                "internetGatewayId", request.getInternetGatewayIds(), request.getFilters(),
                "InvalidInternetGatewayID.NotFound", "The internetGateway ID '%s' does not exist"));
    }

    public CreateNetworkAclResult createNetworkAcl(CreateNetworkAclRequest request) {
        return new CreateNetworkAclResult().withNetworkAcl(newNetworkAcl(state.vpc(request.getVpcId()).getVpcId(), false));
    }

    /**
     * A network ACL ends with rule 32767 denying all, both ways; the default ACL of a VPC also
     * has rule 100 allowing all, both ways.
     */
    private NetworkAcl newNetworkAcl(String vpcId, boolean isDefault) {
        String networkAclId = state.newId("acl");
        NetworkAcl acl = new NetworkAcl().withNetworkAclId(networkAclId).withVpcId(vpcId).withIsDefault(isDefault)
                .withEntries(new ArrayList<NetworkAclEntry>()).withAssociations(new ArrayList<NetworkAclAssociation>());
        for (boolean egress : new boolean[] { false, true }) {
            if (isDefault) {
                acl.getEntries().add(new NetworkAclEntry().withRuleNumber(100).withProtocol("-1").withRuleAction("allow")
                        .withEgress(egress).withCidrBlock("0.0.0.0/0"));
            }
            acl.getEntries().add(new NetworkAclEntry().withRuleNumber(32767).withProtocol("-1").withRuleAction("deny")
                    .withEgress(egress).withCidrBlock("0.0.0.0/0"));
        }
        networkAcls.put(networkAclId, acl);
        return acl;
    }

    public void createNetworkAclEntry(CreateNetworkAclEntryRequest request) {
        NetworkAcl acl = networkAcl(request.getNetworkAclId());
        // The rule number is not checked against a range in this stub, so 0 or numbers above 32767
        // are taken, unlike EC2, which accepts only rule numbers from 1 to 32766 and keeps 32767
        // for the closing deny-all rule.
        if (entry(acl, request.getRuleNumber(), request.getEgress()) != null) {
            throw State.error("NetworkAclEntryAlreadyExists", "The network acl entry identified by "
                    + request.getRuleNumber() + " already exists.");
        }
        NetworkAclEntry entry = new NetworkAclEntry().withRuleNumber(request.getRuleNumber()).withEgress(request.getEgress());
        set(entry, request.getProtocol(), request.getRuleAction(), request.getCidrBlock(), request.getPortRange(),
                request.getIcmpTypeCode());
        acl.getEntries().add(entry);
        acl.getEntries().sort(Comparator.comparing(NetworkAclEntry::getEgress)
                .thenComparing(NetworkAclEntry::getRuleNumber));
    }

    public void replaceNetworkAclEntry(ReplaceNetworkAclEntryRequest request) {
        NetworkAcl acl = networkAcl(request.getNetworkAclId());
        set(existingEntry(acl, request.getRuleNumber(), request.getEgress()), request.getProtocol(),
                request.getRuleAction(), request.getCidrBlock(), request.getPortRange(), request.getIcmpTypeCode());
    }

    public void deleteNetworkAclEntry(DeleteNetworkAclEntryRequest request) {
        NetworkAcl acl = networkAcl(request.getNetworkAclId());
        // The closing deny-all rule 32767 can be deleted in this stub, unlike EC2, which keeps
        // that rule on every network ACL and refuses to remove it.
        acl.getEntries().remove(existingEntry(acl, request.getRuleNumber(), request.getEgress()));
    }

    /** Fills in the entry; the protocol is kept by its number ("all" is -1). */
    private static void set(NetworkAclEntry entry, String protocol, String ruleAction, String cidrBlock, PortRange portRange,
            IcmpTypeCode icmpTypeCode) {
        int at = Arrays.asList("all", "icmp", "tcp", "udp").indexOf(protocol.toLowerCase());
        entry.withProtocol(at < 0 ? protocol : new String[] { "-1", "1", "6", "17" }[at]).withRuleAction(ruleAction)
                .withCidrBlock(format(cidr(cidrBlock, "InvalidParameterValue", 0, 32))).withPortRange(portRange)
                .withIcmpTypeCode(icmpTypeCode);
    }

    private static NetworkAclEntry entry(NetworkAcl acl, int ruleNumber, boolean egress) {
        for (NetworkAclEntry entry : acl.getEntries()) {
            if (entry.getRuleNumber() == ruleNumber && entry.getEgress() == egress) {
                return entry;
            }
        }
        return null;
    }

    private static NetworkAclEntry existingEntry(NetworkAcl acl, int ruleNumber, boolean egress) {
        NetworkAclEntry entry = entry(acl, ruleNumber, egress);
        if (entry == null) {
            throw State.error("InvalidNetworkAclEntry.NotFound", "The network acl entry identified by " + ruleNumber
                    + " does not exist.");
        }
        return entry;
    }

    public DescribeNetworkAclsResult describeNetworkAcls(DescribeNetworkAclsRequest request) {
        for (NetworkAcl acl : networkAcls.values()) {
            acl.withTags(state.tagList(acl.getNetworkAclId()));
        }
        return new DescribeNetworkAclsResult().withNetworkAcls(State.select(networkAcls.values(), "networkAclId",
                request.getNetworkAclIds(), request.getFilters(), "InvalidNetworkAclID.NotFound",
                "The networkAcl ID '%s' does not exist", "default", "isDefault"));
    }

    /** Moves a subnet's association to another network ACL of its VPC, under a new id. */
    public ReplaceNetworkAclAssociationResult replaceNetworkAclAssociation(ReplaceNetworkAclAssociationRequest request) {
        NetworkAcl to = networkAcl(request.getNetworkAclId());
        for (NetworkAcl from : networkAcls.values()) {
            for (NetworkAclAssociation association : from.getAssociations()) {
                if (association.getNetworkAclAssociationId().equals(request.getAssociationId())) {
                    if (!to.getVpcId().equals(from.getVpcId())) {
                        throw State.error("InvalidParameterValue", "Network ACL " + to.getNetworkAclId()
                                + " belongs to a different network");
                    }
                    from.getAssociations().remove(association);
                    state.forget(association.getNetworkAclAssociationId());
                    String associationId = state.newId("aclassoc");
                    to.getAssociations().add(association.withNetworkAclAssociationId(associationId)
                            .withNetworkAclId(to.getNetworkAclId()));
                    return new ReplaceNetworkAclAssociationResult().withNewAssociationId(associationId);
                }
            }
        }
        throw State.error("InvalidAssociationID.NotFound", "The association ID '" + request.getAssociationId()
                + "' does not exist");
    }

    /** The default network ACL, and one associated with subnets, cannot be deleted. */
    public void deleteNetworkAcl(DeleteNetworkAclRequest request) {
        NetworkAcl acl = networkAcl(request.getNetworkAclId());
        if (acl.getIsDefault()) {
            throw State.error("InvalidParameterValue", "cannot delete default network ACL " + acl.getNetworkAclId());
        }
        if (!acl.getAssociations().isEmpty()) {
            throw State.error("DependencyViolation", "The networkAcl '" + acl.getNetworkAclId()
                    + "' has dependencies and cannot be deleted.");
        }
        networkAcls.remove(acl.getNetworkAclId());
        state.forget(acl.getNetworkAclId());
    }


    private RouteTable routeTable(String routeTableId) {
        RouteTable table = state.routeTables.get(routeTableId);
        if (table == null) {
            throw State.error("InvalidRouteTableID.NotFound", "The routeTable ID '" + routeTableId + "' does not exist");
        }
        return table;
    }

    /** The route table that holds the association of that id. */
    private RouteTable associated(String associationId) {
        for (RouteTable table : state.routeTables.values()) {
            if (association(table, associationId) != null) {
                return table;
            }
        }
        throw State.error("InvalidAssociationID.NotFound", "The association ID '" + associationId + "' does not exist");
    }

    private static RouteTableAssociation association(RouteTable table, String associationId) {
        for (RouteTableAssociation association : table.getAssociations()) {
            if (association.getRouteTableAssociationId().equals(associationId)) {
                return association;
            }
        }
        return null;
    }

    /** The table's main association; null when it is not the main route table of its VPC. */
    private static RouteTableAssociation main(RouteTable table) {
        for (RouteTableAssociation association : table.getAssociations()) {
            if (association.getMain()) {
                return association;
            }
        }
        return null;
    }

    private InternetGateway internetGateway(String gatewayId) {
        InternetGateway gateway = internetGateways.get(gatewayId);
        if (gateway == null) {
            throw State.error("InvalidInternetGatewayID.NotFound", "The internetGateway ID '" + gatewayId
                    + "' does not exist");
        }
        return gateway;
    }

    private NetworkAcl networkAcl(String networkAclId) {
        NetworkAcl acl = networkAcls.get(networkAclId);
        if (acl == null) {
            throw State.error("InvalidNetworkAclID.NotFound", "The networkAcl ID '" + networkAclId + "' does not exist");
        }
        return acl;
    }

    /**
     * A CIDR block "a.b.c.d/n" as its first address and prefix length, the address bits beyond the
     * prefix cleared. A block that is no such thing, or whose prefix is not from shortest to
     * longest, is the service's error "code".
     */
    private static long[] cidr(String block, String code, int shortest, int longest) {
        if (block != null && block.matches("(\\d{1,3}\\.){3}\\d{1,3}/\\d{1,2}")) {
            String[] parts = block.split("[./]");
            long address = 0;
            boolean octets = true;
            for (int i = 0; i < 4; i++) {
                octets &= Integer.parseInt(parts[i]) < 256;
                address = address << 8 | Integer.parseInt(parts[i]);
            }
            int prefix = Integer.parseInt(parts[4]);
            if (octets && prefix >= shortest && prefix <= longest) {
                return new long[] { address >> (32 - prefix) << (32 - prefix), prefix };
            }
        }
        throw State.error(code, "The CIDR '" + block + "' is invalid.");
    }

    private static String format(long[] block) {
        return (block[0] >> 24) + "." + (block[0] >> 16 & 255) + "." + (block[0] >> 8 & 255) + "." + (block[0] & 255)
                + "/" + block[1];
    }
}
