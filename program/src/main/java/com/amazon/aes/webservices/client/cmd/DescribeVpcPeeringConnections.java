/*
 * Implements the ec2dpcx command, which lists VPC peering connections. The constructor registers
 * one filter option and parses the arguments. invokeOnline then sends the filter map and the
 * positional peering connection IDs to Jec2. It hands the whole returned list to the outputter in
 * a single call and prints the request ID last.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazonaws.services.ec2.model.VpcPeeringConnection;

import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DescribeVpcPeeringConnections extends BaseCmd {

    public DescribeVpcPeeringConnections(String[] args) {
        super("ec2dpcx", "ec2-describe-vpc-peering-connections");
        
        // Options are passed to init before parseOpts, so -F is already known when the arguments
        // are parsed.
        init(getOptions());
        parseOpts(args);
    }

    protected Options getOptions() {
        Options o = new Options();

        // OptionBuilder keeps its settings in static state until create consumes them, so these
        // calls must stay together and end with create before any other option is built.
        OptionBuilder.withLongOpt("filter");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("FILTER");
        OptionBuilder.withDescription(joinDescription("Add a filter criterion " +
                                                      "for the result-set."));
        o.addOption(OptionBuilder.create("F"));
        
        return o;
    }

    @Override
    protected String getOptionString() {
        return "[GENERAL OPTIONS] [-F FILTER] [VPCPEERINGCONNECTION [VPCPEERINGCONNECTION [...]]]";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Describes your VPC Peering Connections.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        super.printOption("filter");
    }
    
    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Positional arguments are passed as the peering connection IDs to describe, next to the
        // filter map.
        RequestResultPair<List<VpcPeeringConnection>> result = jec2.describeVpcPeeringConnections(getFilterMap(true), getNonOptions());
        
        out.outputVpcPeeringConnections(System.out, result.getResponse());
        out.printRequestId(System.out, result);
        return true;
    }

    /**
     * Application entry point.
     * @param args command-line arguments
     */
    public static void main(String[] args) {
        new DescribeVpcPeeringConnections(args).invoke();
    }

}
