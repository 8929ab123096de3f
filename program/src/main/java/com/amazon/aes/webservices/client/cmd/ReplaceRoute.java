/*
 * Replaces an existing route in a route table, identified by the table id and a CIDR block. The
 * route's target is one of a gateway, instance, network interface or VPC peering connection.
 * invokeOnline asserts the table id and CIDR and allows only one target option. It maps whichever
 * target has a non-empty value to its id and RouteResourceType, passes them to Jec2.replaceRoute,
 * and prints the resulting route and the request id.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.RouteDescription;
import com.amazon.aes.webservices.client.RouteResourceType;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class ReplaceRoute extends BaseCmd {

	/**
	 * Public description arrays; getOptions joins each one into the help text of the matching
	 * option.
	 */
	public static final String[] CIDR_DESC = 
			{"The IP range to be routed."};
	public static final String[] GATEWAY_DESC =
			{"The gateway associated with the route.",
			"Must specify this, or -i/--instance, or -n/--network, or -p/--vpc-peering-connection."};
	public static final String[] INSTANCE_DESC =
			{"The instance associated with the route.",
			"Must specify this, or -g/--gateway, or -n/--network, or -p/--vpc-peering-connection."};
	public static final String[] NETWORK_INTERFACE_DESC =
			{"The network interface associated with the route.", 
			 "Must specify this, or -i/--instance, or -g/--gateway, or -p/--vpc-peering-connection."};
	public static final String[] VPC_PEERING_CONNECTION_DESC =
			{"The VPC Peering Connection associated with the route.", 
			 "Must specify this, or -i/--instance, or -n/--network, or -g/--gateway."};

	/**
	 * getOptions must be registered through init before parseOpts reads the arguments.
	 */
	public ReplaceRoute(String[] args) {
		super("ec2reprt", "ec2-replace-route");
		init(getOptions());
		parseOpts(args);
	}

	protected Options getOptions() {
		Options o = new Options();

		OptionBuilder.withLongOpt("cidr");
		OptionBuilder.hasArgs();
		OptionBuilder.withArgName("CIDR");
		OptionBuilder.withDescription(joinDescription(CIDR_DESC));
		o.addOption(OptionBuilder.create("r"));
		
		OptionBuilder.withLongOpt("gateway");
		OptionBuilder.hasArgs();
		OptionBuilder.withArgName("GATEWAY");
		OptionBuilder.withDescription(joinDescription(GATEWAY_DESC));
		o.addOption(OptionBuilder.create("g"));
		
		OptionBuilder.withLongOpt("instance");
		OptionBuilder.hasArgs();
		OptionBuilder.withArgName("INSTANCE");
		OptionBuilder.withDescription(joinDescription(INSTANCE_DESC));
		o.addOption(OptionBuilder.create("i"));
		
		OptionBuilder.withLongOpt("network-interface");
		OptionBuilder.hasArgs();
		OptionBuilder.withArgName("NETWORKINTERFACE");
		OptionBuilder.withDescription(joinDescription(NETWORK_INTERFACE_DESC));
		o.addOption(OptionBuilder.create("n"));
		
		OptionBuilder.withLongOpt("vpc-peering-connection");
		OptionBuilder.hasArgs();
		OptionBuilder.withArgName("VPC_PEERING_CONNECTION");
		OptionBuilder.withDescription(joinDescription(VPC_PEERING_CONNECTION_DESC));
		o.addOption(OptionBuilder.create("p"));
		
		return o;
	}

	protected String getOptionString() {
		return "ROUTE_TABLE -r CIDR { -g GATEWAY | -i INSTANCE | -n NETWORK_INTERFACE | -p VPC_PEERING_CONNECTION }";
	}

	public void printDescription() {
		super.printDescription();
		System.out.println("     Replaces a route in a given route table.");
		System.out.println("     ROUTE_TABLE is the ID of the route table in which to replace a route.");
	}
	
	/**
	 * Options are listed in this order in help output, which is independent of the order they were
	 * registered in getOptions.
	 */
	public void printOptions() {
		super.printOptions(true);
		super.printOption("gateway");
		super.printOption("instance");
		super.printOption("network-interface");
		super.printOption("vpc-peering-connection");
		super.printOption("cidr");
	}
	
	/**
	 * The asserts run before any value is read, so a missing table id or CIDR stops the command
	 * before the service is contacted.
	 */
	protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
		assertNonOptionSet("ROUTE_TABLE");
		assertOptionSet("cidr");
		// At most one of the four target options may be given; the chain below then only needs to
		// find which one it is.
		assertOnlyOneOptionSet(new String[] { "gateway", "instance", "network-interface", "vpc-peering-connection" });
		warnIfTooManyNonOptions();

		// The first non-option argument is the route table id; any extras only produce a warning.
		String routeTableId = getNonOptions()[0];
		String cidrBlock = getOptionValue("cidr");
		String gatewayId = getOptionValue("gateway");
		String instanceId = getOptionValue("instance");
		String networkInterfaceId = getOptionValue("network-interface");
		String vpcPeeringConnectionId = getOptionValue("vpc-peering-connection");
		
		String id;
		RouteResourceType routeResourceType;
		// The first non-empty value in the order gateway, instance, network interface, peering
		// connection wins. For example, -g with a gateway id yields that id with
		// RouteResourceType.gateway.
		if (gatewayId != null && gatewayId.length() > 0) {
			id = gatewayId;
			routeResourceType = RouteResourceType.gateway;
		} else if (instanceId != null && instanceId.length() > 0) {
			id = instanceId;
			routeResourceType = RouteResourceType.instance;
		} else if (networkInterfaceId != null && networkInterfaceId.length() > 0) {
			id = networkInterfaceId;
			routeResourceType = RouteResourceType.networkInterface;
		} else if (vpcPeeringConnectionId != null && vpcPeeringConnectionId.length() > 0) {
			id = vpcPeeringConnectionId;
			routeResourceType = RouteResourceType.vpcPeeringConnection;
		} else {
			System.err.println("You must specify either GATEWAY, INSTANCE, NETWORK_INTERFACE, or VPC_PEERING_CONNECTION");
			return false;
		}

		// A single id plus its resource type stands in for the four separate target fields.
		RequestResultPair<RouteDescription> result = jec2.replaceRoute(routeTableId, cidrBlock, id, routeResourceType);
		out.output(System.out, result.getResponse());
		out.printRequestId(System.out, result);
		return true;
	}

	public static void main(String[] args) {
		(new ReplaceRoute(args)).invoke();
	}
}
