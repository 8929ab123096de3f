/*
 * Lists elastic IP addresses. Public IPs come from the non-options, allocation IDs from the -a
 * values and filters from the filter option. All three go to describeAddresses in one request, and
 * each returned AddressInfo is printed, followed by the request ID. With none of them given, the
 * request carries no limits.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.AddressInfo;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Lists elastic IP addresses, limited to the IP non-options and the allocation IDs when any are
 * given.
 */
public class DescribeAddresses extends BaseCmd {

    public DescribeAddresses(String[] args) {
        super("ec2daddr", "ec2-describe-addresses");

        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        Options o = new Options();

        // OptionBuilder keeps its settings in static state until create is called, so each
        // option's calls must end with create before the next option starts.
        OptionBuilder.withLongOpt(ALLOCATION_ID);
        // With hasArgs, -a accepts several values. Because of this, IPs written after -a X can be
        // read as further allocation IDs, so IPs belong before -a.
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName(ALLOCATION_ID_ARG);
        OptionBuilder.withDescription(joinDescription(ALLOCATION_ID_DESC));
        o.addOption(OptionBuilder.create("a"));

        OptionBuilder.withLongOpt(FILTER);
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName(FILTER_ARG);
        OptionBuilder.withDescription(FILTER_DESC);
        o.addOption(OptionBuilder.create(FILTER_SHORT_OPTION));

        return o;
    }

    @Override
    protected String getOptionString() {
        return "[IP [IP [...]]] [-a ALLOCATION_ID [...]]";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     List and describe the elastic IP addresses allocated to you.");
        System.out.println("     The IP parameter specifies the address(es) to be described,");
        System.out.println("     -a the VPC addresses by allocation ID.");
        System.out.println("     If unspecified, all your addresses will be returned.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption(ALLOCATION_ID);
        printOption(FILTER);
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // The arguments go in the order IPs, allocation IDs, filters, matching the parameter order
        // of describeAddresses.
        RequestResultPair<List<AddressInfo>> rsp =
                jec2.describeAddresses(getNonOptions(), getOptionValues(ALLOCATION_ID), getFilters(true));

        for (AddressInfo address : rsp.getResponse()) {
            out.output(System.out, address);
        }
        out.printRequestId(System.out, rsp);

        // The command returns true even when the list is empty; in that case only the request ID
        // is printed.
        return true;
    }

    public static void main(String[] args) {
        new DescribeAddresses(args).invoke();
    }
}
