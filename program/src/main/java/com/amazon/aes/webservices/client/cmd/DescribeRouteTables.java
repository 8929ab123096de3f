/*
 * Command-line tool that lists route tables. The constructor registers the options and parses the
 * arguments. invokeOnline then sends the positional route table IDs and any --filter criteria to
 * Jec2.describeRouteTables in one call, and prints the response followed by its request ID.
 * getOptionString, printDescription and printOptions only supply help text.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.RouteTableDescription;

import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DescribeRouteTables extends BaseCmd {

    public DescribeRouteTables(String[] args) {
        super("ec2drtb", "ec2-describe-route-tables");
        // Options are registered through init before parseOpts reads args, so -F/--filter is known
        // when the arguments are parsed.
        init(getOptions());
        parseOpts(args);
    }

    @SuppressWarnings("static-access")
    protected Options getOptions() {
        Options o = new Options();
        
        // OptionBuilder keeps its settings in static state until create is called, so these calls
        // must stay together and end with create("F").
        OptionBuilder.withLongOpt("filter");
        // hasArgs allows any number of values after -F rather than exactly one.
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("FILTER");
        OptionBuilder.withDescription("Add a filter criterion for the result-set.");
        o.addOption(OptionBuilder.create("F"));
        
        return o;
    }

    @Override
    public String getOptionString() {
        return "[ROUTE_TABLE [ROUTE_TABLE [...]]]";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     List and describe your route tables.");
        System.out.println("     ROUTE_TABLE is the route table(s) to describe.");
        System.out.println("     If unspecified then all route tables will be returned.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("filter");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {

        // Arguments not consumed by an option are taken as route table IDs; an empty array is
        // passed on unchanged, which the help text describes as returning all route tables.
        String[] routeTableIdSet = getNonOptions();
        
        RequestResultPair<List<RouteTableDescription>> result = 
                jec2.describeRouteTables(routeTableIdSet, getFilters(true));
        
        // The response is written first and the request ID after it, on the same stream.
        out.output(System.out, result.getResponse());
        out.printRequestId(System.out, result);
        
        return true;
    }

    public static void main(String[] args) {
        (new DescribeRouteTables(args)).invoke();
    }
}
