/*
 * Implements the ec2-associate-route-table command, which pairs a route table with a subnet. The
 * constructor registers the single -s/--subnet option and parses the arguments. invokeOnline then
 * checks that a route table ID and a subnet are present and sends the association through Jec2. It
 * prints a description built from the service's response together with both IDs, followed by the
 * request ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.RouteTableAssociationDescription;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Command line utility to associate a route table
 * <p>
 * Usage: <code>ec2-associate-route-table ROUTE_TABLE -s SUBNET</code></p>
 */
public class AssociateRouteTable extends BaseCmd {
    public static final String[] SUBNET_DESC = { "SUBNET is the subnet to which to associate this route table." };

    public AssociateRouteTable(String[] args) {
        super("ec2assocrtb", "ec2-associate-route-table");
        // Options are registered with init before parseOpts runs, so the parser already knows that
        // -s takes a value.
        init(getOptions());
        parseOpts(args);
    }

    protected Options getOptions() {
        Options o = new Options();

        // OptionBuilder keeps these settings in static state until create("s") consumes them, so
        // the calls must stay together and end with create.
        OptionBuilder.withLongOpt("subnet");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("SUBNET");
        OptionBuilder.withDescription(joinDescription(SUBNET_DESC));
        o.addOption(OptionBuilder.create("s"));

        return o;
    }

    public String getOptionString() {
        return "ROUTE_TABLE -s SUBNET";
    }

    public void printDescription() {
        super.printDescription();
        System.out.println("     Associate a route table with a subnet.");
        System.out.println("     ROUTE_TABLE is the route table that you wish to associate.");
    }

    public void printOptions() {
        super.printOptions(true);
        super.printOption("subnet");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // The checks run before getNonOptions()[0] is read, so that index is only used when a
        // route table argument was given.
        assertNonOptionSet("ROUTE_TABLE");
        assertOptionSet("subnet");
        warnIfTooManyNonOptions();

        String routeTableId = getNonOptions()[0];
        String subnetId = getOptionValue("subnet");
        
        RequestResultPair<String> result = jec2.associateRouteTable(routeTableId, subnetId);
        // The service's response string is combined with the IDs the user typed, so the printed
        // record shows all three values.
        RouteTableAssociationDescription assoc = 
            new RouteTableAssociationDescription(result.getResponse(), routeTableId, subnetId, false);
        
        out.output(System.out, assoc);
        out.printRequestId(System.out, result);

        return true;
    }

    public static void main(String[] args) {
        new AssociateRouteTable(args).invoke();
    }
}
