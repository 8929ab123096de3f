/*
 * Adds a route to a route table from the command line. The constructor registers the -r CIDR
 * option and the four target options -g, -i, -n and -p, then parses the arguments. invokeOnline
 * takes the route table ID as the first positional argument and requires a CIDR. It ensures that
 * only one target option is set, maps that target to its RouteResourceType, and sends a single
 * create request. The resulting route and the request id are printed.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.RouteDescription;
import com.amazon.aes.webservices.client.RouteResourceType;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class CreateRoute extends BaseCmd {

    /**
     * Help text arrays are public and passed through joinDescription when the options are built.
     */
    public static final String[] CIDR_DESC = {
        "The IP range to be routed."
    };

    public static final String[] GATEWAY_DESC = {
        "The gateway associated with the route.",
        "Must specify this, or -i/--instance, or -n/--network, or -p/--vpc-peering-connection."
    };

    public static final String[] INSTANCE_DESC = {
        "The instance associated with the route.",
        "Must specify this, or -g/--gateway, or -n/--network, or -p/--vpc-peering-connection."
    };

    public static final String[] NETWORK_INTERFACE_DESC = {
        "The network interface associated with the route.",
        "Must specify this, or -i/--instance, or -g/--gateway, or -p/--vpc-peering-connection."
    };

    public static final String[] VPC_PEERING_CONNECTION_DESC = {
        "The VPC Peering Connection associated with the route.",
        "Must specify this, or -i/--instance, or -n/--network, or -g/--gateway."
    };

    /**
     * Constructor
     *
     * @param args Command-line arguments to be parsed
     */
    public CreateRoute(String[] args) {
        super("ec2addrt", "ec2-create-route");
        init(getOptions());
        parseOpts(args);
    }

    protected Options getOptions() {

        Options result = new Options();

        OptionBuilder.withLongOpt("cidr");
        // hasArgs() lets commons-cli accept more than one value for the option; invokeOnline reads
        // it through getOptionValue.
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("CIDR");
        OptionBuilder.withDescription(joinDescription(CIDR_DESC));
        result.addOption(OptionBuilder.create("r"));

        OptionBuilder.withLongOpt("gateway");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("GATEWAY");
        OptionBuilder.withDescription(joinDescription(GATEWAY_DESC));
        result.addOption(OptionBuilder.create("g"));

        OptionBuilder.withLongOpt("instance");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("INSTANCE");
        OptionBuilder.withDescription(joinDescription(INSTANCE_DESC));
        result.addOption(OptionBuilder.create("i"));

        OptionBuilder.withLongOpt("network-interface");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("NETWORKINTERFACE");
        OptionBuilder.withDescription(joinDescription(NETWORK_INTERFACE_DESC));
        result.addOption(OptionBuilder.create("n"));
        
        OptionBuilder.withLongOpt("vpc-peering-connection");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("VPC_PEERING_CONNECTION");
        OptionBuilder.withDescription(joinDescription(VPC_PEERING_CONNECTION_DESC));
        result.addOption(OptionBuilder.create("p"));

        return result;
    }

    @Override
    public String getOptionString() {
        // Usage line; the braces show that exactly one of the four target options is expected.
        return "ROUTE_TABLE -r CIDR { -g GATEWAY | -i INSTANCE | -n NETWORK_INTERFACE | -p VPC_PEERING_CONNECTION }";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Creates a route in a given route table.");
        System.out.println("     ROUTE_TABLE is the ID of the route table to which to add a route.");
    }

    @Override
    public void printOptions() {
        // The shared options are printed first, then the targets, with cidr last.
        super.printOptions(true);
        super.printOption("gateway");
        super.printOption("instance");
        super.printOption("network-interface");
        super.printOption("vpc-peering-connection");
        super.printOption("cidr");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Both the route table positional argument and --cidr are required before any request is
        // made.
        assertNonOptionSet("ROUTE_TABLE");
        assertOptionSet("cidr");
        // Surplus positional arguments only produce a warning; only the first is used as the route
        // table.
        warnIfTooManyNonOptions();
        String routeTable = getNonOptions()[0];
        String cidr = getOptionValue("cidr");

        String targetId;
        RouteResourceType targetType;
        String gatewayId = getOptionValue("gateway");
        String instanceId = getOptionValue("instance");
        String networkInterfaceId = getOptionValue("network-interface");
        String vpcPeeringConnectionId = getOptionValue("vpc-peering-connection");
        // Setting more than one target is rejected here, before the if-chain. The chain below
        // therefore normally sees at most one non-empty value.
        assertOnlyOneOptionSet(new String[]{"gateway", "instance", "network-interface", "vpc-peering-connection"});
        // The checks run in the order gateway, instance, network-interface,
        // vpc-peering-connection. An empty string counts the same as an absent option.
        if (gatewayId != null && gatewayId.length() > 0) {
            targetId = gatewayId;
            targetType = RouteResourceType.gateway;
        } else if (instanceId != null && instanceId.length() > 0) {
            targetId = instanceId;
            targetType = RouteResourceType.instance;
        } else if (networkInterfaceId != null && networkInterfaceId.length() > 0) {
            targetId = networkInterfaceId;
            targetType = RouteResourceType.networkInterface;
        } else if(vpcPeeringConnectionId != null && vpcPeeringConnectionId.length() > 0) {
            targetId = vpcPeeringConnectionId;
            targetType = RouteResourceType.vpcPeeringConnection;
        } else {
            // No target given: the message goes to stderr and false is returned without contacting
            // the service.
            System.err.println("You must specify either GATEWAY, INSTANCE, NETWORK_INTERFACE, or VPC_PEERING_CONNECTION");
            return false;
        }
        // The target ID and its type travel together, so the service knows which kind of resource
        // the ID names.
        RequestResultPair<RouteDescription> rsp = jec2.createRoute(routeTable, cidr, targetId, targetType);

        out.output(System.out, rsp.getResponse());
        out.printRequestId(System.out, rsp);
        return true;
    }

    public static void main(String[] args) {
        new CreateRoute(args).invoke();
    }

}
