// Part of the EC2 stand-in server (see README.md, "Stand-ins"): VPC peering, ClassicLink, VPC endpoints, prefix lists and account attributes.
// Peering connections are kept in the shared store; the endpoint services, prefix lists and
// account attributes come from the data file.
package ec2standin;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.ec2.model.AcceptVpcPeeringConnectionRequest;
import com.amazonaws.services.ec2.model.AcceptVpcPeeringConnectionResult;
import com.amazonaws.services.ec2.model.AccountAttribute;
import com.amazonaws.services.ec2.model.AccountAttributeValue;
import com.amazonaws.services.ec2.model.AttachClassicLinkVpcRequest;
import com.amazonaws.services.ec2.model.AttachClassicLinkVpcResult;
import com.amazonaws.services.ec2.model.ClassicLinkInstance;
import com.amazonaws.services.ec2.model.CreateVpcEndpointRequest;
import com.amazonaws.services.ec2.model.CreateVpcEndpointResult;
import com.amazonaws.services.ec2.model.CreateVpcPeeringConnectionRequest;
import com.amazonaws.services.ec2.model.CreateVpcPeeringConnectionResult;
import com.amazonaws.services.ec2.model.DeleteVpcEndpointsRequest;
import com.amazonaws.services.ec2.model.DeleteVpcEndpointsResult;
import com.amazonaws.services.ec2.model.DeleteVpcPeeringConnectionRequest;
import com.amazonaws.services.ec2.model.DeleteVpcPeeringConnectionResult;
import com.amazonaws.services.ec2.model.DescribeAccountAttributesRequest;
import com.amazonaws.services.ec2.model.DescribeAccountAttributesResult;
import com.amazonaws.services.ec2.model.DescribeClassicLinkInstancesRequest;
import com.amazonaws.services.ec2.model.DescribeClassicLinkInstancesResult;
import com.amazonaws.services.ec2.model.DescribePrefixListsRequest;
import com.amazonaws.services.ec2.model.DescribePrefixListsResult;
import com.amazonaws.services.ec2.model.DescribeVpcClassicLinkRequest;
import com.amazonaws.services.ec2.model.DescribeVpcClassicLinkResult;
import com.amazonaws.services.ec2.model.DescribeVpcEndpointServicesRequest;
import com.amazonaws.services.ec2.model.DescribeVpcEndpointServicesResult;
import com.amazonaws.services.ec2.model.DescribeVpcEndpointsRequest;
import com.amazonaws.services.ec2.model.DescribeVpcEndpointsResult;
import com.amazonaws.services.ec2.model.DescribeVpcPeeringConnectionsRequest;
import com.amazonaws.services.ec2.model.DescribeVpcPeeringConnectionsResult;
import com.amazonaws.services.ec2.model.DetachClassicLinkVpcRequest;
import com.amazonaws.services.ec2.model.DetachClassicLinkVpcResult;
import com.amazonaws.services.ec2.model.DisableVpcClassicLinkRequest;
import com.amazonaws.services.ec2.model.DisableVpcClassicLinkResult;
import com.amazonaws.services.ec2.model.EnableVpcClassicLinkRequest;
import com.amazonaws.services.ec2.model.EnableVpcClassicLinkResult;
import com.amazonaws.services.ec2.model.GroupIdentifier;
import com.amazonaws.services.ec2.model.Instance;
import com.amazonaws.services.ec2.model.ModifyVpcEndpointRequest;
import com.amazonaws.services.ec2.model.ModifyVpcEndpointResult;
import com.amazonaws.services.ec2.model.PrefixList;
import com.amazonaws.services.ec2.model.RejectVpcPeeringConnectionRequest;
import com.amazonaws.services.ec2.model.RejectVpcPeeringConnectionResult;
import com.amazonaws.services.ec2.model.Route;
import com.amazonaws.services.ec2.model.RouteTable;
import com.amazonaws.services.ec2.model.SecurityGroup;
import com.amazonaws.services.ec2.model.Tag;
import com.amazonaws.services.ec2.model.UnsuccessfulItem;
import com.amazonaws.services.ec2.model.UnsuccessfulItemError;
import com.amazonaws.services.ec2.model.Vpc;
import com.amazonaws.services.ec2.model.VpcClassicLink;
import com.amazonaws.services.ec2.model.VpcEndpoint;
import com.amazonaws.services.ec2.model.VpcPeeringConnection;
import com.amazonaws.services.ec2.model.VpcPeeringConnectionStateReason;
import com.amazonaws.services.ec2.model.VpcPeeringConnectionVpcInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each call reads or changes in-memory maps at once, so every status set here holds from the
 * moment the call returns; nothing later moves a connection or endpoint to another state on a
 * timer.
 */
public class VpcPeeringOperations {
    /** How long a peering connection waits for acceptance. */
    private static final long PEERING_EXPIRES_MILLIS = 7L * 24 * 60 * 60 * 1000;
    /** The policy an endpoint gets when none is given: full access to the service. */
    private static final String DEFAULT_POLICY = "{\"Version\":\"2008-10-17\",\"Statement\":[{\"Effect\":\"Allow\","
            + "\"Principal\":\"*\",\"Action\":\"*\",\"Resource\":\"*\"}]}";

    private final State state;
    /** The VPCs enabled for ClassicLink, and the instances linked, by instance id. */
    private final Set<String> classicLinkVpcs = new HashSet<String>();
    private final Map<String, ClassicLinkInstance> links = new LinkedHashMap<String, ClassicLinkInstance>();
    /** The VPC endpoints by id, and the endpoint each client token made. */
    private final Map<String, VpcEndpoint> endpoints = new LinkedHashMap<String, VpcEndpoint>();
    private final Map<String, String> endpointTokens = new HashMap<String, String>();

    VpcPeeringOperations(State state) {
        this.state = state;
    }

    /** A peering connection to a VPC of the caller's own account (the default) needs that VPC. */
    public CreateVpcPeeringConnectionResult createVpcPeeringConnection(CreateVpcPeeringConnectionRequest request) {
        Vpc vpc = state.vpc(request.getVpcId());
        String peerOwnerId = request.getPeerOwnerId() == null ? state.accountId : request.getPeerOwnerId();
        String peerCidrBlock = peerOwnerId.equals(state.accountId) ? state.vpc(request.getPeerVpcId()).getCidrBlock() : null;
        String id = state.newId("pcx");
        // The expiration time is only recorded. No code here moves a pending connection to expired
        // once that time passes, so it stays pending-acceptance until it is accepted, rejected or
        // deleted. EC2 expires an unaccepted request after that week.
        VpcPeeringConnection connection = new VpcPeeringConnection().withVpcPeeringConnectionId(id)
                .withRequesterVpcInfo(new VpcPeeringConnectionVpcInfo().withVpcId(vpc.getVpcId())
                        .withCidrBlock(vpc.getCidrBlock()).withOwnerId(state.accountId))
                .withAccepterVpcInfo(new VpcPeeringConnectionVpcInfo().withVpcId(request.getPeerVpcId())
                        .withCidrBlock(peerCidrBlock).withOwnerId(peerOwnerId))
                .withExpirationTime(new Date(System.currentTimeMillis() + PEERING_EXPIRES_MILLIS))
                .withStatus(status("pending-acceptance", "Pending Acceptance by " + peerOwnerId));
        state.vpcPeeringConnections.put(id, connection);
        return new CreateVpcPeeringConnectionResult().withVpcPeeringConnection(withTags(connection));
    }

    /** Only the accepter's account accepts, and only a connection pending acceptance. */
    public AcceptVpcPeeringConnectionResult acceptVpcPeeringConnection(AcceptVpcPeeringConnectionRequest request) {
        VpcPeeringConnection connection = pending(request.getVpcPeeringConnectionId(), "active");
        connection.withStatus(status("active", "Active")).withExpirationTime(null);
        return new AcceptVpcPeeringConnectionResult().withVpcPeeringConnection(withTags(connection));
    }

    public RejectVpcPeeringConnectionResult rejectVpcPeeringConnection(RejectVpcPeeringConnectionRequest request) {
        pending(request.getVpcPeeringConnectionId(), "rejected")
                .withStatus(status("rejected", "Rejected by " + state.accountId));
        return new RejectVpcPeeringConnectionResult().withReturn(true);
    }

    /** An active connection, or one pending acceptance, goes. */
    public DeleteVpcPeeringConnectionResult deleteVpcPeeringConnection(DeleteVpcPeeringConnectionRequest request) {
        VpcPeeringConnection connection = peering(request.getVpcPeeringConnectionId());
        String code = connection.getStatus().getCode();
        if (!code.equals("active") && !code.equals("pending-acceptance")) {
            throw invalidTransition(connection, "deleted");
        }
        // The connection leaves the store at once, so a later describe by its id reports it not
        // found. EC2 instead keeps showing a deleted connection in the deleted state for a while.
        state.vpcPeeringConnections.remove(connection.getVpcPeeringConnectionId());
        state.forget(connection.getVpcPeeringConnectionId());
        return new DeleteVpcPeeringConnectionResult().withReturn(true);
    }

    public DescribeVpcPeeringConnectionsResult describeVpcPeeringConnections(DescribeVpcPeeringConnectionsRequest request) {
        for (VpcPeeringConnection connection : state.vpcPeeringConnections.values()) {
            withTags(connection);
        }
        return new DescribeVpcPeeringConnectionsResult().withVpcPeeringConnections(State.select(
                state.vpcPeeringConnections.values(), "vpcPeeringConnectionId", request.getVpcPeeringConnectionIds(),
                request.getFilters(), "InvalidVpcPeeringConnectionID.NotFound",
                "The vpcPeeringConnection ID '%s' does not exist"));
    }

    private VpcPeeringConnection peering(String id) {
        VpcPeeringConnection connection = state.vpcPeeringConnections.get(id);
        if (connection == null) {
            throw State.error("InvalidVpcPeeringConnectionID.NotFound", "The vpcPeeringConnection ID '" + id + "' does not exist");
        }
        return connection;
    }

    /** The connection, pending acceptance by the caller's account, that is to go to the state given. */
    private VpcPeeringConnection pending(String id, String to) {
        VpcPeeringConnection connection = peering(id);
        if (!connection.getStatus().getCode().equals("pending-acceptance")) {
            throw invalidTransition(connection, to);
        }
        if (!connection.getAccepterVpcInfo().getOwnerId().equals(state.accountId)) {
            throw State.error("OperationNotPermitted", "User " + state.accountId + " cannot accept or reject "
                    + id + ", which is awaiting acceptance by " + connection.getAccepterVpcInfo().getOwnerId());
        }
        return connection;
    }

    private static AmazonServiceException invalidTransition(VpcPeeringConnection connection, String to) {
        return State.error("InvalidStateTransition", "Invalid state transition for " + connection.getVpcPeeringConnectionId()
                + ", attempted to transition from " + connection.getStatus().getCode() + " to " + to);
    }

    private static VpcPeeringConnectionStateReason status(String code, String message) {
        return new VpcPeeringConnectionStateReason().withCode(code).withMessage(message);
    }

    /** The connection with its tags; a connection without tags shows an empty list. */
    private VpcPeeringConnection withTags(VpcPeeringConnection connection) {
        List<Tag> tags = state.tagList(connection.getVpcPeeringConnectionId());
        return connection.withTags(tags == null ? new ArrayList<Tag>() : tags);
    }

    public EnableVpcClassicLinkResult enableVpcClassicLink(EnableVpcClassicLinkRequest request) {
        classicLinkVpcs.add(state.vpc(request.getVpcId()).getVpcId());
        return new EnableVpcClassicLinkResult().withReturn(true);
    }

    /** A VPC that instances are still linked to stays enabled. */
    public DisableVpcClassicLinkResult disableVpcClassicLink(DisableVpcClassicLinkRequest request) {
        String vpcId = state.vpc(request.getVpcId()).getVpcId();
        for (ClassicLinkInstance link : links.values()) {
            if (link.getVpcId().equals(vpcId)) {
                throw State.error("IncorrectState", "VPC '" + vpcId + "' has linked instances: " + link.getInstanceId());
            }
        }
        classicLinkVpcs.remove(vpcId);
        return new DisableVpcClassicLinkResult().withReturn(true);
    }

    /** Links an instance, not yet linked, to a VPC enabled for ClassicLink through groups of that VPC. */
    public AttachClassicLinkVpcResult attachClassicLinkVpc(AttachClassicLinkVpcRequest request) {
        String instanceId = state.instance(request.getInstanceId()).getInstanceId();
        String vpcId = state.vpc(request.getVpcId()).getVpcId();
        Instance instance = state.instances.get(instanceId);
        if (instance.getVpcId() != null) {
            throw State.error("InvalidParameterValue", "Instance '" + instanceId + "' is in a VPC, not in EC2-Classic");
        }
        if (!instance.getState().getName().equals("running")) {
            throw State.error("IncorrectInstanceState", "The instance '" + instanceId + "' is not in the running state");
        }
        if (!classicLinkVpcs.contains(vpcId)) {
            throw State.error("IncorrectState", "VPC '" + vpcId + "' is not enabled for ClassicLink");
        }
        if (links.containsKey(instanceId)) {
            throw State.error("IncorrectState", "Instance '" + instanceId + "' is already linked to VPC '"
                    + links.get(instanceId).getVpcId() + "'");
        }
        List<GroupIdentifier> groups = new ArrayList<GroupIdentifier>();
        // An empty group list passes here and links the instance with no groups. EC2 requires at
        // least one security group of the VPC for this call.
        for (String groupId : request.getGroups()) {
            SecurityGroup group = state.securityGroups.get(groupId);
            if (group == null || !vpcId.equals(group.getVpcId())) {
                throw State.error("InvalidGroup.NotFound", "The security group '" + groupId + "' does not exist in VPC '"
                        + vpcId + "'");
            }
            groups.add(new GroupIdentifier().withGroupId(groupId));
        }
        links.put(instanceId, new ClassicLinkInstance().withInstanceId(instanceId).withVpcId(vpcId).withGroups(groups));
        return new AttachClassicLinkVpcResult().withReturn(true);
    }

    /** Unlinks the instance; false when it is not linked to that VPC. */
    public DetachClassicLinkVpcResult detachClassicLinkVpc(DetachClassicLinkVpcRequest request) {
        String instanceId = state.instance(request.getInstanceId()).getInstanceId();
        String vpcId = state.vpc(request.getVpcId()).getVpcId();
        boolean linked = links.containsKey(instanceId) && links.get(instanceId).getVpcId().equals(vpcId);
        if (linked) {
            links.remove(instanceId);
        }
        return new DetachClassicLinkVpcResult().withReturn(linked);
    }

    /** The linked instances, with the instances' tags; a next token starts later in the list. */
    public DescribeClassicLinkInstancesResult describeClassicLinkInstances(DescribeClassicLinkInstancesRequest request) {
        for (ClassicLinkInstance link : links.values()) {
            link.withTags(state.tagList(link.getInstanceId()));
        }
        // The request's MaxResults is not passed on; null stands in its place, so one page always
        // holds every match and the next token is always null. EC2 honours MaxResults for this
        // call.
        Page<ClassicLinkInstance> page = new Page<ClassicLinkInstance>(State.select(links.values(), "instanceId",
                request.getInstanceIds(), request.getFilters(), "InvalidInstanceID.NotFound",
                "The instance ID '%s' is not linked to a VPC"), null, request.getNextToken());
        return new DescribeClassicLinkInstancesResult().withInstances(page.items).withNextToken(page.nextToken);
    }

    public DescribeVpcClassicLinkResult describeVpcClassicLink(DescribeVpcClassicLinkRequest request) {
        List<VpcClassicLink> vpcs = new ArrayList<VpcClassicLink>();
        for (String vpcId : state.vpcs.keySet()) {
            vpcs.add(new VpcClassicLink().withVpcId(vpcId).withClassicLinkEnabled(classicLinkVpcs.contains(vpcId))
                    .withTags(state.tagList(vpcId)));
        }
        return new DescribeVpcClassicLinkResult().withVpcs(State.select(vpcs, "vpcId", request.getVpcIds(),
                request.getFilters(), "InvalidVpcID.NotFound", "The vpc ID '%s' does not exist",
                "is-classic-link-enabled", "classicLinkEnabled"));
    }

    /** A client token that made an endpoint before gives that endpoint again. */
    public CreateVpcEndpointResult createVpcEndpoint(CreateVpcEndpointRequest request) {
        if (request.getClientToken() != null && endpoints.containsKey(endpointTokens.get(request.getClientToken()))) {
            return new CreateVpcEndpointResult().withVpcEndpoint(endpoints.get(endpointTokens.get(request.getClientToken())));
        }
        String vpcId = state.vpc(request.getVpcId()).getVpcId();
        if (!state.data.rows("endpoint-service").stream().anyMatch(row -> row[0].equals(request.getServiceName()))) {
            throw State.error("InvalidServiceName", "The Vpc Endpoint Service '" + request.getServiceName() + "' does not exist");
        }
        List<RouteTable> routeTables = routeTables(vpcId, request.getRouteTableIds());
        String id = state.newId("vpce");
        VpcEndpoint endpoint = new VpcEndpoint().withVpcEndpointId(id).withVpcId(vpcId)
                .withServiceName(request.getServiceName()).withState("available").withRouteTableIds(new ArrayList<String>())
                .withPolicyDocument(request.getPolicyDocument() == null ? DEFAULT_POLICY : request.getPolicyDocument())
                .withCreationTimestamp(new Date());
        for (RouteTable routeTable : routeTables) {
            route(endpoint, routeTable);
        }
        endpoints.put(id, endpoint);
        if (request.getClientToken() != null) {
            endpointTokens.put(request.getClientToken(), id);
        }
        return new CreateVpcEndpointResult().withVpcEndpoint(endpoint);
    }

    public DescribeVpcEndpointsResult describeVpcEndpoints(DescribeVpcEndpointsRequest request) {
        Page<VpcEndpoint> page = new Page<VpcEndpoint>(State.select(endpoints.values(), "vpcEndpointId",
                request.getVpcEndpointIds(), request.getFilters(), "InvalidVpcEndpointId.NotFound",
                "The VpcEndpoint Id '%s' does not exist", "vpc-endpoint-state", "state"),
                request.getMaxResults(), request.getNextToken());
        return new DescribeVpcEndpointsResult().withVpcEndpoints(page.items).withNextToken(page.nextToken);
    }

    /** Adds and removes route tables; a policy given replaces the endpoint's, a reset gives the default. */
    public ModifyVpcEndpointResult modifyVpcEndpoint(ModifyVpcEndpointRequest request) {
        VpcEndpoint endpoint = endpoints.get(request.getVpcEndpointId());
        if (endpoint == null) {
            throw State.error("InvalidVpcEndpointId.NotFound", "The VpcEndpoint Id '" + request.getVpcEndpointId()
                    + "' does not exist");
        }
        for (RouteTable routeTable : routeTables(endpoint.getVpcId(), request.getAddRouteTableIds())) {
            route(endpoint, routeTable);
        }
        if (request.getRemoveRouteTableIds() != null) {
            for (String routeTableId : request.getRemoveRouteTableIds()) {
                unroute(endpoint, routeTableId);
            }
        }
        if (request.getPolicyDocument() != null) {
            endpoint.withPolicyDocument(request.getPolicyDocument());
        }
        if (Boolean.TRUE.equals(request.getResetPolicy())) {
            endpoint.withPolicyDocument(DEFAULT_POLICY);
        }
        return new ModifyVpcEndpointResult().withReturn(true);
    }

    /** Each endpoint that does not exist is answered as an unsuccessful item; the others go. */
    public DeleteVpcEndpointsResult deleteVpcEndpoints(DeleteVpcEndpointsRequest request) {
        List<UnsuccessfulItem> unsuccessful = new ArrayList<UnsuccessfulItem>();
        for (String id : request.getVpcEndpointIds()) {
            VpcEndpoint endpoint = endpoints.remove(id);
            if (endpoint == null) {
                unsuccessful.add(new UnsuccessfulItem().withResourceId(id).withError(new UnsuccessfulItemError()
                        .withCode("InvalidVpcEndpointId.NotFound").withMessage("The VpcEndpoint Id '" + id + "' does not exist")));
            } else {
                for (String routeTableId : new ArrayList<String>(endpoint.getRouteTableIds())) {
                    unroute(endpoint, routeTableId);
                }
                state.forget(id);
            }
        }
        return new DeleteVpcEndpointsResult().withUnsuccessful(unsuccessful);
    }

    /** The route tables the ids name, each of the VPC given; none when no ids are given. */
    private List<RouteTable> routeTables(String vpcId, List<String> routeTableIds) {
        List<RouteTable> routeTables = new ArrayList<RouteTable>();
        if (routeTableIds == null) {
            return routeTables;
        }
        for (String routeTableId : routeTableIds) {
            RouteTable routeTable = state.routeTables.get(routeTableId);
            if (routeTable == null) {
                throw State.error("InvalidRouteTableID.NotFound", "The routeTable ID '" + routeTableId + "' does not exist");
            }
            if (!routeTable.getVpcId().equals(vpcId)) {
                throw State.error("InvalidParameter", "Route table " + routeTableId + " is not in VPC " + vpcId);
            }
            routeTables.add(routeTable);
        }
        return routeTables;
    }

    /** Routes the prefix list of the endpoint's service to the endpoint in the table, once. */
    private void route(VpcEndpoint endpoint, RouteTable routeTable) {
        if (endpoint.getRouteTableIds().contains(routeTable.getRouteTableId())) {
            return;
        }
        endpoint.getRouteTableIds().add(routeTable.getRouteTableId());
        for (String[] row : state.data.rows("prefix-list")) {
            if (row[1].equals(endpoint.getServiceName())) {
                routeTable.getRoutes().add(new Route().withDestinationPrefixListId(row[0])
                        .withGatewayId(endpoint.getVpcEndpointId()).withState("active").withOrigin("CreateRoute"));
            }
        }
    }

    /** Takes the table off the endpoint, and the endpoint's route out of the table. */
    private void unroute(VpcEndpoint endpoint, String routeTableId) {
        endpoint.getRouteTableIds().remove(routeTableId);
        RouteTable routeTable = state.routeTables.get(routeTableId);
        if (routeTable != null) {
            routeTable.getRoutes().removeIf(route -> endpoint.getVpcEndpointId().equals(route.getGatewayId()));
        }
    }

    public DescribeVpcEndpointServicesResult describeVpcEndpointServices(DescribeVpcEndpointServicesRequest request) {
        List<String> names = new ArrayList<String>();
        for (String[] row : state.data.rows("endpoint-service")) {
            names.add(row[0]);
        }
        Page<String> page = new Page<String>(names, request.getMaxResults(), request.getNextToken());
        return new DescribeVpcEndpointServicesResult().withServiceNames(page.items).withNextToken(page.nextToken);
    }

    public DescribePrefixListsResult describePrefixLists(DescribePrefixListsRequest request) {
        List<PrefixList> prefixLists = new ArrayList<PrefixList>();
        for (String[] row : state.data.rows("prefix-list")) {
            prefixLists.add(new PrefixList().withPrefixListId(row[0]).withPrefixListName(row[1])
                    .withCidrs(new ArrayList<String>(Arrays.asList(row).subList(2, row.length))));
        }
        Page<PrefixList> page = new Page<PrefixList>(State.select(prefixLists, "prefixListId", request.getPrefixListIds(),
                request.getFilters(), "InvalidPrefixListID.NotFound", "The prefix list ID '%s' does not exist"),
                request.getMaxResults(), request.getNextToken());
        return new DescribePrefixListsResult().withPrefixLists(page.items).withNextToken(page.nextToken);
    }

    public DescribeAccountAttributesResult describeAccountAttributes(DescribeAccountAttributesRequest request) {
        List<AccountAttribute> attributes = new ArrayList<AccountAttribute>();
        for (String[] row : state.data.rows("account-attribute")) {
            List<AccountAttributeValue> values = new ArrayList<AccountAttributeValue>();
            for (int i = 1; i < row.length; i++) {
                values.add(new AccountAttributeValue().withAttributeValue(row[i]));
            }
            attributes.add(new AccountAttribute().withAttributeName(row[0]).withAttributeValues(values));
        }
        return new DescribeAccountAttributesResult().withAccountAttributes(State.select(attributes, "attributeName",
                request.getAttributeNames(), null, "InvalidParameterValue",
                "Value (%s) for parameter attributeName is invalid. Unknown attribute."));
    }

    /** One page of items: maxResults of them (all when null) from where the token says, and the next page's token. */
    private static class Page<T> {
        final List<T> items;
        final String nextToken;

        /** The token is the index of the page's first item. */
        Page(List<T> all, Integer maxResults, String token) {
            int start;
            try {
                start = token == null ? 0 : Integer.parseInt(token);
            } catch (NumberFormatException e) {
                start = -1;
            }
            if (start < 0 || start > all.size()) {
                throw State.error("InvalidPaginationToken", "The specified pagination token is not valid or is expired.");
            }
            int end = maxResults == null ? all.size() : Math.min(all.size(), start + maxResults);
            items = new ArrayList<T>(all.subList(start, end));
            nextToken = end < all.size() ? String.valueOf(end) : null;
        }
    }
}
