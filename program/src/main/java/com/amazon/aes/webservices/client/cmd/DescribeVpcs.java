/*
 * Implements ec2dvpc, which describes VPCs. The constructor builds a filter option and parses the
 * arguments. invokeOnline passes the filter map and any positional VPC IDs to Jec2, prints each
 * returned VpcDescription in turn, and ends with the request ID. Output order follows the order of
 * the list Jec2 returns.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.VpcDescription;

import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * VPC Description Command.
 */
public class DescribeVpcs extends BaseCmd {

    /**
     * From BaseCmd - Constructor.
     * @param args command arguments
     */
    public DescribeVpcs(String[] args) {
        super("ec2dvpc", "ec2-describe-vpcs");

        init(getOptions());
        parseOpts(args);
    }

    @Override
    protected String getOptionString() {
        return "[ VPC ... ] [SPECIFIC OPTIONS]";
    }

    /**
     * Builds the single -F/--filter option, and hasArgs lets it take more than one value. The
     * OptionBuilder calls share static state, so they must finish with create before another
     * option is started.
     */
    private Options getOptions() {
        Options options = new Options();

        OptionBuilder.withLongOpt("filter");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("FILTER");
        OptionBuilder.withDescription(joinDescription("Add a filter criterion " +
                "for the result-set."));
        options.addOption(OptionBuilder.create("F"));
        return options;
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Gives you information about one or more VPCs. The VPC parameters, if");
        System.out.println("     specified, are the IDs of the VPCs to describe.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("filter");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        RequestResultPair<List<VpcDescription>> rsp =
                jec2.describeVpcs(getFilterMap(true),getNonOptions());
        
        // Each VPC is printed by its own output call, and the request ID follows only after the
        // whole list.
        for (VpcDescription vpc : rsp.getResponse()) {
            out.output(System.out, vpc);
        }
        out.printRequestId(System.out, rsp);
        return true;
    }

    /**
     * Application entry point.
     * @param args Command-line arguments
     */
    public static void main(String[] args) {
        new DescribeVpcs(args).invoke();
    }
}
