/*
 * Lists customer gateways. The non-options are gateway IDs, and the repeatable filter option is
 * turned into a filter map. Both go to describeCustomerGateways, each returned description is
 * printed and the request ID follows. The option here is built from string literals rather than
 * the shared FILTER constants, so the printOption call must use the same literal.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.CustomerGatewayDescription;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Customer Gateway Description Command. Positional arguments are customer gateway IDs, and -F adds
 * filters.
 */
public class DescribeCustomerGateways extends BaseCmd {

    public DescribeCustomerGateways(String[] args) {
        super("ec2dcgw", "ec2-describe-customer-gateways");

        init(getOptions());
        parseOpts(args);
    }

    @Override
    protected String getOptionString() {
        return "[ CUSTOMER_GATEWAY ... ] [SPECIFIC OPTIONS]";
    }

    private Options getOptions() {
        Options options = new Options();

        // The name passed to printOption in printOptions is the same literal, so the two must
        // change together.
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
        System.out.println("     Gives you information about one or more customer gateways. The");
        System.out.println("     CUSTOMER_GATEWAY parameters, if specified, are the IDs of the customer");
        System.out.println("     gateways to describe.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("filter");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        RequestResultPair<List<CustomerGatewayDescription>> rsp =
                jec2.describeCustomerGateways(getFilterMap(true), getNonOptions());

        for (CustomerGatewayDescription cgw : rsp.getResponse()) {
            out.output(System.out, cgw);
        }
        out.printRequestId(System.out, rsp);
        // The command returns true regardless of how many gateways came back; with none, only the
        // request ID is printed.
        return true;
    }

    public static void main(String[] args) {
        new DescribeCustomerGateways(args).invoke();
    }
}
