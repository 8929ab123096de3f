// Part of the EC2 stand-in server (see README.md, "Stand-ins"): DHCP options, customer gateways, VPN gateways and VPN connections.
// A VPN connection has two tunnels; its customer gateway configuration is an XML document built
// from the connection, its gateways, the tunnels' addresses and keys and the data file's settings.
package ec2standin;

import com.amazonaws.services.ec2.model.AssociateDhcpOptionsRequest;
import com.amazonaws.services.ec2.model.AttachVpnGatewayRequest;
import com.amazonaws.services.ec2.model.AttachVpnGatewayResult;
import com.amazonaws.services.ec2.model.CreateCustomerGatewayRequest;
import com.amazonaws.services.ec2.model.CreateCustomerGatewayResult;
import com.amazonaws.services.ec2.model.CreateDhcpOptionsRequest;
import com.amazonaws.services.ec2.model.CreateDhcpOptionsResult;
import com.amazonaws.services.ec2.model.CreateVpnConnectionRequest;
import com.amazonaws.services.ec2.model.CreateVpnConnectionResult;
import com.amazonaws.services.ec2.model.CreateVpnConnectionRouteRequest;
import com.amazonaws.services.ec2.model.CreateVpnGatewayRequest;
import com.amazonaws.services.ec2.model.CreateVpnGatewayResult;
import com.amazonaws.services.ec2.model.CustomerGateway;
import com.amazonaws.services.ec2.model.DeleteCustomerGatewayRequest;
import com.amazonaws.services.ec2.model.DeleteDhcpOptionsRequest;
import com.amazonaws.services.ec2.model.DeleteVpnConnectionRequest;
import com.amazonaws.services.ec2.model.DeleteVpnConnectionRouteRequest;
import com.amazonaws.services.ec2.model.DeleteVpnGatewayRequest;
import com.amazonaws.services.ec2.model.DescribeCustomerGatewaysRequest;
import com.amazonaws.services.ec2.model.DescribeCustomerGatewaysResult;
import com.amazonaws.services.ec2.model.DescribeDhcpOptionsRequest;
import com.amazonaws.services.ec2.model.DescribeDhcpOptionsResult;
import com.amazonaws.services.ec2.model.DescribeVpnConnectionsRequest;
import com.amazonaws.services.ec2.model.DescribeVpnConnectionsResult;
import com.amazonaws.services.ec2.model.DescribeVpnGatewaysRequest;
import com.amazonaws.services.ec2.model.DescribeVpnGatewaysResult;
import com.amazonaws.services.ec2.model.DetachVpnGatewayRequest;
import com.amazonaws.services.ec2.model.DhcpConfiguration;
import com.amazonaws.services.ec2.model.DhcpOptions;
import com.amazonaws.services.ec2.model.DisableVgwRoutePropagationRequest;
import com.amazonaws.services.ec2.model.EnableVgwRoutePropagationRequest;
import com.amazonaws.services.ec2.model.PropagatingVgw;
import com.amazonaws.services.ec2.model.RouteTable;
import com.amazonaws.services.ec2.model.VgwTelemetry;
import com.amazonaws.services.ec2.model.Vpc;
import com.amazonaws.services.ec2.model.VpcAttachment;
import com.amazonaws.services.ec2.model.VpnConnection;
import com.amazonaws.services.ec2.model.VpnConnectionOptions;
import com.amazonaws.services.ec2.model.VpnGateway;
import com.amazonaws.services.ec2.model.VpnStaticRoute;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VpnOperations {
    private final State state;
    private final Map<String, DhcpOptions> dhcpOptions = new LinkedHashMap<String, DhcpOptions>();
    private final Map<String, CustomerGateway> customerGateways = new LinkedHashMap<String, CustomerGateway>();
    private final Map<String, VpnConnection> vpnConnections = new LinkedHashMap<String, VpnConnection>();
    /** The tunnels made so far: the next tunnel takes the addresses that follow theirs. */
    private int tunnels;
    private final SecureRandom random = new SecureRandom();

    VpnOperations(State state) {
        this.state = state;
    }

    public CreateDhcpOptionsResult createDhcpOptions(CreateDhcpOptionsRequest request) {
        for (DhcpConfiguration option : request.getDhcpConfigurations()) {
            if (!offered("dhcp-option", option.getKey())) {
                throw State.error("InvalidParameterValue", "Value (" + option.getKey()
                        + ") for parameter name is invalid. Unknown DHCP option");
            }
        }
        String id = state.newId("dopt");
        DhcpOptions options = new DhcpOptions().withDhcpOptionsId(id).withDhcpConfigurations(request.getDhcpConfigurations());
        dhcpOptions.put(id, options);
        return new CreateDhcpOptionsResult().withDhcpOptions(options);
    }

    public DescribeDhcpOptionsResult describeDhcpOptions(DescribeDhcpOptionsRequest request) {
        for (DhcpOptions options : dhcpOptions.values()) {
            options.withTags(state.tagList(options.getDhcpOptionsId()));
        }
        return new DescribeDhcpOptionsResult().withDhcpOptions(State.select(dhcpOptions.values(), "dhcpOptionsId",
                request.getDhcpOptionsIds(), request.getFilters(), "InvalidDhcpOptionID.NotFound",
                "The dhcpOption ID '%s' does not exist"));
    }

    /** "default" stands for no DHCP options of the caller's. */
    public void associateDhcpOptions(AssociateDhcpOptionsRequest request) {
        Vpc vpc = state.vpc(request.getVpcId());
        vpc.withDhcpOptionsId(request.getDhcpOptionsId().equals("default") ? "default"
                : dhcpOptions(request.getDhcpOptionsId()).getDhcpOptionsId());
    }

    /** DHCP options that a VPC uses stay. */
    public void deleteDhcpOptions(DeleteDhcpOptionsRequest request) {
        String id = dhcpOptions(request.getDhcpOptionsId()).getDhcpOptionsId();
        for (Vpc vpc : state.vpcs.values()) {
            if (id.equals(vpc.getDhcpOptionsId())) {
                throw State.error("DependencyViolation", "The dhcpOptions '" + id + "' has dependencies and cannot be deleted.");
            }
        }
        dhcpOptions.remove(id);
        state.forget(id);
    }

    private DhcpOptions dhcpOptions(String id) {
        if (!dhcpOptions.containsKey(id)) {
            throw State.error("InvalidDhcpOptionID.NotFound", "The dhcpOption ID '" + id + "' does not exist");
        }
        return dhcpOptions.get(id);
    }

    /** A customer gateway given no BGP ASN has 65000. */
    public CreateCustomerGatewayResult createCustomerGateway(CreateCustomerGatewayRequest request) {
        checkType(request.getType());
        String id = state.newId("cgw");
        CustomerGateway gateway = new CustomerGateway().withCustomerGatewayId(id).withState("available")
                .withType(request.getType()).withIpAddress(request.getPublicIp())
                .withBgpAsn(String.valueOf(request.getBgpAsn() == null ? 65000 : request.getBgpAsn()));
        customerGateways.put(id, gateway);
        return new CreateCustomerGatewayResult().withCustomerGateway(gateway);
    }

    public DescribeCustomerGatewaysResult describeCustomerGateways(DescribeCustomerGatewaysRequest request) {
        for (CustomerGateway gateway : customerGateways.values()) {
            gateway.withTags(state.tagList(gateway.getCustomerGatewayId()));
        }
        return new DescribeCustomerGatewaysResult().withCustomerGateways(State.select(customerGateways.values(),
                "customerGatewayId", request.getCustomerGatewayIds(), request.getFilters(),
                "InvalidCustomerGatewayID.NotFound", "The customerGateway ID '%s' does not exist"));
    }

    /** A customer gateway that a VPN connection uses stays. */
    public void deleteCustomerGateway(DeleteCustomerGatewayRequest request) {
        String id = customerGateway(request.getCustomerGatewayId()).getCustomerGatewayId();
        for (VpnConnection connection : vpnConnections.values()) {
            if (connection.getCustomerGatewayId().equals(id)) {
                throw State.error("IncorrectState", "The customer gateway '" + id + "' is in use by '"
                        + connection.getVpnConnectionId() + "'");
            }
        }
        customerGateways.remove(id);
        state.forget(id);
    }

    private CustomerGateway customerGateway(String id) {
        if (!customerGateways.containsKey(id)) {
            throw State.error("InvalidCustomerGatewayID.NotFound", "The customerGateway ID '" + id + "' does not exist");
        }
        return customerGateways.get(id);
    }

    public CreateVpnGatewayResult createVpnGateway(CreateVpnGatewayRequest request) {
        checkType(request.getType());
        if (request.getAvailabilityZone() != null && !offered("zone", request.getAvailabilityZone())) {
            throw State.error("InvalidParameterValue", "Invalid availability zone: [" + request.getAvailabilityZone() + "]");
        }
        String id = state.newId("vgw");
        VpnGateway gateway = new VpnGateway().withVpnGatewayId(id).withState("available").withType(request.getType())
                .withAvailabilityZone(request.getAvailabilityZone()).withVpcAttachments(new ArrayList<VpcAttachment>());
        state.vpnGateways.put(id, gateway);
        return new CreateVpnGatewayResult().withVpnGateway(gateway);
    }

    public DescribeVpnGatewaysResult describeVpnGateways(DescribeVpnGatewaysRequest request) {
        for (VpnGateway gateway : state.vpnGateways.values()) {
            gateway.withTags(state.tagList(gateway.getVpnGatewayId()));
        }
        return new DescribeVpnGatewaysResult().withVpnGateways(State.select(state.vpnGateways.values(), "vpnGatewayId",
                request.getVpnGatewayIds(), request.getFilters(), "InvalidVpnGatewayID.NotFound",
                "The vpnGateway ID '%s' does not exist"));
    }

    /** A VPN gateway is attached to one VPC at a time, and a VPC has one VPN gateway at a time. */
    public AttachVpnGatewayResult attachVpnGateway(AttachVpnGatewayRequest request) {
        VpnGateway gateway = vpnGateway(request.getVpnGatewayId());
        state.vpc(request.getVpcId());
        for (VpnGateway other : state.vpnGateways.values()) {
            for (VpcAttachment attachment : other.getVpcAttachments()) {
                if (attachment.getState().equals("attached")
                        && (other == gateway || attachment.getVpcId().equals(request.getVpcId()))) {
                    throw State.error("VpnGatewayAttachmentLimitExceeded", "The VPN gateway '" + other.getVpnGatewayId()
                            + "' is already attached to '" + attachment.getVpcId() + "'");
                }
            }
        }
        gateway.getVpcAttachments().clear();
        // The attachment is "attached" as soon as this call returns in this stub, whereas EC2
        // answers AttachVpnGateway with the attachment still "attaching".
        VpcAttachment attachment = new VpcAttachment().withVpcId(request.getVpcId()).withState("attached");
        gateway.getVpcAttachments().add(attachment);
        return new AttachVpnGatewayResult().withVpcAttachment(attachment);
    }

    /** The attachment stays, detached. */
    public void detachVpnGateway(DetachVpnGatewayRequest request) {
        VpnGateway gateway = vpnGateway(request.getVpnGatewayId());
        VpcAttachment attachment = attachment(gateway);
        if (attachment == null || !attachment.getVpcId().equals(request.getVpcId())) {
            throw State.error("InvalidVpnGatewayAttachment.NotFound", "The attachment with vpn gateway ID '"
                    + gateway.getVpnGatewayId() + "' and vpc ID '" + request.getVpcId() + "' does not exist");
        }
        // The attachment becomes "detached" at once in this stub, whereas EC2 passes through
        // "detaching" first; the entry is kept, so `attachment()` no longer finds it and the
        // gateway can be attached again or deleted.
        attachment.withState("detached");
    }

    /** A VPN gateway that is attached to a VPC, or that a VPN connection uses, stays. */
    public void deleteVpnGateway(DeleteVpnGatewayRequest request) {
        VpnGateway gateway = vpnGateway(request.getVpnGatewayId());
        String id = gateway.getVpnGatewayId();
        for (VpnConnection connection : vpnConnections.values()) {
            if (connection.getVpnGatewayId().equals(id)) {
                throw State.error("IncorrectState", "The VPN gateway '" + id + "' is in use by '"
                        + connection.getVpnConnectionId() + "'");
            }
        }
        if (attachment(gateway) != null) {
            throw State.error("IncorrectState", "The VPN gateway '" + id + "' is attached to '"
                    + attachment(gateway).getVpcId() + "'");
        }
        // The gateway is removed at once in this stub, whereas EC2 keeps a deleted VPN gateway
        // visible for a while with state "deleted".
        state.vpnGateways.remove(id);
        state.forget(id);
    }

    private VpnGateway vpnGateway(String id) {
        if (!state.vpnGateways.containsKey(id)) {
            throw State.error("InvalidVpnGatewayID.NotFound", "The vpnGateway ID '" + id + "' does not exist");
        }
        return state.vpnGateways.get(id);
    }

    /** A VPN gateway propagates routes to a route table of the VPC it is attached to. */
    public void enableVgwRoutePropagation(EnableVgwRoutePropagationRequest request) {
        RouteTable table = routeTable(request.getRouteTableId());
        VpnGateway gateway = vpnGateway(request.getGatewayId());
        if (attachment(gateway) == null || !attachment(gateway).getVpcId().equals(table.getVpcId())) {
            throw State.error("Gateway.NotAttached", "resource " + table.getRouteTableId() + " and gateway "
                    + gateway.getVpnGatewayId() + " are not attached to the same VPC");
        }
        if (propagatingVgw(table, gateway.getVpnGatewayId()) == null) {
            table.getPropagatingVgws().add(new PropagatingVgw().withGatewayId(gateway.getVpnGatewayId()));
        }
    }

    public void disableVgwRoutePropagation(DisableVgwRoutePropagationRequest request) {
        RouteTable table = routeTable(request.getRouteTableId());
        table.getPropagatingVgws().remove(propagatingVgw(table, vpnGateway(request.getGatewayId()).getVpnGatewayId()));
    }

    private static PropagatingVgw propagatingVgw(RouteTable table, String gatewayId) {
        for (PropagatingVgw propagatingVgw : table.getPropagatingVgws()) {
            if (propagatingVgw.getGatewayId().equals(gatewayId)) {
                return propagatingVgw;
            }
        }
        return null;
    }

    private RouteTable routeTable(String id) {
        if (!state.routeTables.containsKey(id)) {
            throw State.error("InvalidRouteTableID.NotFound", "The routeTable ID '" + id + "' does not exist");
        }
        return state.routeTables.get(id);
    }

    /** The gateway's attachment to a VPC; null when it is attached to none. */
    private static VpcAttachment attachment(VpnGateway gateway) {
        for (VpcAttachment attachment : gateway.getVpcAttachments()) {
            if (attachment.getState().equals("attached")) {
                return attachment;
            }
        }
        return null;
    }

    /** A connection without static routes only uses BGP. */
    public CreateVpnConnectionResult createVpnConnection(CreateVpnConnectionRequest request) {
        checkType(request.getType());
        CustomerGateway customerGateway = customerGateway(request.getCustomerGatewayId());
        vpnGateway(request.getVpnGatewayId());
        boolean staticRoutesOnly = request.getOptions() != null && Boolean.TRUE.equals(request.getOptions().getStaticRoutesOnly());
        String id = state.newId("vpn");
        String[] endpoint = state.data.rows("vpn-endpoint").get(0);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<vpn_connection id=\"" + id + "\">\n");
        xml.append("  <customer_gateway_id>" + customerGateway.getCustomerGatewayId() + "</customer_gateway_id>\n");
        xml.append("  <vpn_gateway_id>" + request.getVpnGatewayId() + "</vpn_gateway_id>\n");
        xml.append("  <vpn_connection_type>" + request.getType() + "</vpn_connection_type>\n");
        List<VgwTelemetry> telemetry = new ArrayList<VgwTelemetry>();
        for (int i = 0; i < 2; i++, tunnels++) {
            String outside = address(endpoint[1], tunnels);
            xml.append("  <ipsec_tunnel>\n");
            tunnelEnd(xml, "customer_gateway", customerGateway.getIpAddress(), address(endpoint[2], 4 * tunnels + 2),
                    staticRoutesOnly ? null : customerGateway.getBgpAsn());
            tunnelEnd(xml, "vpn_gateway", outside, address(endpoint[2], 4 * tunnels + 1), staticRoutesOnly ? null : endpoint[0]);
            for (String section : new String[] { "ike", "ipsec" }) {
                xml.append("    <" + section + ">\n");
                for (String[] setting : state.data.rows("vpn-tunnel")) {
                    if (setting[0].equals(section)) {
                        xml.append("      <" + setting[1] + ">" + setting[2] + "</" + setting[1] + ">\n");
                    }
                }
                if (section.equals("ike")) {
                    xml.append("      <pre_shared_key>" + preSharedKey() + "</pre_shared_key>\n");
                }
                xml.append("    </" + section + ">\n");
            }
            xml.append("  </ipsec_tunnel>\n");
            telemetry.add(new VgwTelemetry().withOutsideIpAddress(outside).withStatus("DOWN").withLastStatusChange(new Date())
                    .withStatusMessage("").withAcceptedRouteCount(0));
        }
        xml.append("</vpn_connection>");
        // The connection is stored as "available" at once in this stub, whereas EC2 first reports
        // a new VPN connection as "pending" and only later as "available".
        VpnConnection connection = new VpnConnection().withVpnConnectionId(id).withState("available")
                .withCustomerGatewayConfiguration(xml.toString()).withType(request.getType())
                .withCustomerGatewayId(customerGateway.getCustomerGatewayId()).withVpnGatewayId(request.getVpnGatewayId())
                .withOptions(new VpnConnectionOptions().withStaticRoutesOnly(staticRoutesOnly))
                .withRoutes(new ArrayList<VpnStaticRoute>()).withVgwTelemetry(telemetry);
        vpnConnections.put(id, connection);
        return new CreateVpnConnectionResult().withVpnConnection(connection);
    }

    /** One end of a tunnel in the configuration: its addresses, and its BGP ASN when not null. */
    private static void tunnelEnd(StringBuilder xml, String end, String outside, String inside, String asn) {
        xml.append("    <" + end + ">\n");
        xml.append("      <tunnel_outside_address><ip_address>" + outside.replace("&", "&amp;").replace("<", "&lt;")
                + "</ip_address></tunnel_outside_address>\n");
        xml.append("      <tunnel_inside_address><ip_address>" + inside + "</ip_address>"
                + "<network_mask>255.255.255.252</network_mask><network_cidr>30</network_cidr></tunnel_inside_address>\n");
        if (asn != null) {
            xml.append("      <bgp><asn>" + asn + "</asn><hold_time>30</hold_time></bgp>\n");
        }
        xml.append("    </" + end + ">\n");
    }

    /** The IPv4 address that comes offset places after the first. */
    private static String address(String first, int offset) {
        long value = 0;
        for (String part : first.split("\\.")) {
            value = value * 256 + Integer.parseInt(part);
        }
        value += offset;
        return (value >> 24 & 255) + "." + (value >> 16 & 255) + "." + (value >> 8 & 255) + "." + (value & 255);
    }

    /** 32 random letters and digits. */
    private String preSharedKey() {
        String characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            key.append(characters.charAt(random.nextInt(characters.length())));
        }
        return key.toString();
    }

    public DescribeVpnConnectionsResult describeVpnConnections(DescribeVpnConnectionsRequest request) {
        for (VpnConnection connection : vpnConnections.values()) {
            connection.withTags(state.tagList(connection.getVpnConnectionId()));
        }
        return new DescribeVpnConnectionsResult().withVpnConnections(State.select(vpnConnections.values(),
                "vpnConnectionId", request.getVpnConnectionIds(), request.getFilters(), "InvalidVpnConnectionID.NotFound",
                "The vpnConnection ID '%s' does not exist"));
    }

    public void deleteVpnConnection(DeleteVpnConnectionRequest request) {
        String id = vpnConnection(request.getVpnConnectionId()).getVpnConnectionId();
        // The connection is removed from the map at once in this stub, so describing it by ID
        // right after gives InvalidVpnConnectionID.NotFound, whereas EC2 keeps a deleted VPN
        // connection visible for a while in state "deleted".
        vpnConnections.remove(id);
        state.forget(id);
    }

    /** Only a connection with static routes only takes static routes. */
    public void createVpnConnectionRoute(CreateVpnConnectionRouteRequest request) {
        VpnConnection connection = vpnConnection(request.getVpnConnectionId());
        if (!connection.getOptions().getStaticRoutesOnly()) {
            throw State.error("InvalidVpnConnection.InvalidType", "The VPN connection '" + connection.getVpnConnectionId()
                    + "' does not use static routes only");
        }
        if (route(connection, request.getDestinationCidrBlock()) != null) {
            throw State.error("RouteAlreadyExists", "The route identified by " + request.getDestinationCidrBlock()
                    + " already exists.");
        }
        connection.getRoutes().add(new VpnStaticRoute().withDestinationCidrBlock(request.getDestinationCidrBlock())
                .withSource("Static").withState("available"));
    }

    public void deleteVpnConnectionRoute(DeleteVpnConnectionRouteRequest request) {
        VpnConnection connection = vpnConnection(request.getVpnConnectionId());
        VpnStaticRoute route = route(connection, request.getDestinationCidrBlock());
        if (route == null) {
            throw State.error("InvalidRoute.NotFound", "The route identified by " + request.getDestinationCidrBlock()
                    + " does not exist.");
        }
        connection.getRoutes().remove(route);
    }

    private VpnConnection vpnConnection(String id) {
        if (!vpnConnections.containsKey(id)) {
            throw State.error("InvalidVpnConnectionID.NotFound", "The vpnConnection ID '" + id + "' does not exist");
        }
        return vpnConnections.get(id);
    }

    private static VpnStaticRoute route(VpnConnection connection, String destinationCidrBlock) {
        for (VpnStaticRoute route : connection.getRoutes()) {
            if (route.getDestinationCidrBlock().equals(destinationCidrBlock)) {
                return route;
            }
        }
        return null;
    }

    /** Customer gateways, VPN gateways and VPN connections are of one of the data file's VPN types. */
    private void checkType(String type) {
        if (!offered("vpn-type", type)) {
            List<String> types = new ArrayList<String>();
            for (String[] row : state.data.rows("vpn-type")) {
                types.add(row[0]);
            }
            throw State.error("InvalidParameterValue", "Value (" + type + ") for parameter type is invalid. Valid values: "
                    + String.join(", ", types));
        }
    }

    /** Whether the data file has a line of this kind whose first field is the name. */
    private boolean offered(String kind, String name) {
        for (String[] row : state.data.rows(kind)) {
            if (row[0].equals(name)) {
                return true;
            }
        }
        return false;
    }
}
