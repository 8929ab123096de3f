/*
 * Lists DHCP option sets. The non-options are their IDs and the filter option supplies filters.
 * describeDhcpOptions receives the filters first and the IDs second. Each returned description is
 * printed, then the request ID. The option is defined with string literals rather than the shared
 * FILTER constants, so printOptions names it by the same literal.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.DhcpOptionsDescription;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * DHCP Options Description Command. Positional arguments are DHCP options IDs, and -F adds
 * filters.
 */
public class DescribeDhcpOptions extends BaseCmd {

    public DescribeDhcpOptions(String[] args) {
        super("ec2ddopt", "ec2-describe-dhcp-options");

        init(getOptions());
        parseOpts(args);
    }

    @Override
    protected String getOptionString() {
        return "[ DHCP_OPTIONS ... ] [SPECIFIC OPTIONS]";
    }

    private Options getOptions() {
        Options options = new Options();

        // printOption("filter") below must match this long name, because the two are written as
        // separate literals.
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
        System.out.println("     Gives you information about one or more sets of DHCP options. The");
        System.out.println("     DHCP_OPTIONS parameters, if specified, are the IDs of the DHCP options");
        System.out.println("     to describe.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("filter");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        RequestResultPair<List<DhcpOptionsDescription>> rsp =
                jec2.describeDhcpOptions(getFilters(true), getNonOptions());

        for (DhcpOptionsDescription dhcp : rsp.getResponse()) {
            out.output(System.out, dhcp);
        }
        out.printRequestId(System.out, rsp);
        // The command returns true for any reply; an empty list prints only the request ID.
        return true;
    }

    public static void main(String[] args) {
        new DescribeDhcpOptions(args).invoke();
    }
}
