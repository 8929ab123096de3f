/*
 * Creates a route table for a VPC from the command line. The command has no options of its own.
 * invokeOnline requires one positional VPC ID, warns about any extras, sends the create request
 * and prints the new table followed by the request id.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.RouteTableDescription;

import org.apache.commons.cli.Options;

public class CreateRouteTable extends BaseCmd {

    protected static final String NETWORK_GATEWAY_ID = "VPC_ID";

    /**
     * Constructor
     *
     * @param args Command-line arguments to be parsed
     */
    public CreateRouteTable(String[] args) {
        super("ec2addrtb", "ec2-create-route-table");
        init(getOptions());
        parseOpts(args);
    }

    /**
     * An empty option set: the only input is the positional VPC argument.
     */
    protected Options getOptions() {
        return new Options();
    }

    @Override
    public String getOptionString() {
        return "VPC";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Creates a new route table.");
        System.out.println("     VPC is the ID of the network for which the route table will be created.");
    }

    @Override
    public void printOptions() {
        super.printOptions();
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Fails when no VPC is given. With several, only the first is used after the warning.
        assertNonOptionSet("VPC");
        warnIfTooManyNonOptions();
        String vpcName = getNonOptions()[0];
        RequestResultPair<RouteTableDescription> rsp = jec2.createRouteTable(vpcName);

        out.output(System.out, rsp.getResponse());
        out.printRequestId(System.out, rsp);
        return true;
    }

    public static void main(String[] args) {
        new CreateRouteTable(args).invoke();
    }

}
