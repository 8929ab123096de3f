/*
 * Command that lists purchased reserved instances, limited to the IDs given as non-option
 * arguments and to -F/--filter criteria. invokeOnline makes one call to
 * Jec2.describeReservedInstances. It hands the whole result list to the Outputter in a single call
 * rather than one item at a time, then prints the request ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.ReservedInstancesDescription;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DescribeReservedInstances extends BaseCmd {

    public DescribeReservedInstances(String[] args) {
        super("ec2dri", "ec2-describe-reserved-instances");

        init(getOptions());
        // Parsing happens after init receives the options, so the filter option must be registered
        // first.
        parseOpts(args);
    }

    private Options getOptions() {
        Options result = new Options();
        // Each OptionBuilder call sets static state that create("F") consumes, so nothing else may
        // be built between these lines.
        OptionBuilder.withLongOpt("filter");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("FILTER");
        OptionBuilder.withDescription("Add a filter criterion for the result-set.");
        result.addOption(OptionBuilder.create("F"));
        return result;
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     List and describe purchased reserved instances offerings");
        System.out.println("     If no reserved instances IDs are specified, all purchased reserved instances will be listed.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("filter");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // The IDs are wrapped by Arrays.asList as a fixed-size list view of the argument array;
        // with no IDs the help text says all purchased reserved instances are listed.
        RequestResultPair<List<ReservedInstancesDescription>> rsp = jec2.describeReservedInstances(Arrays.asList(getNonOptions()), getFilters(true));

        out.outputReservedInstances(System.out, rsp.getResponse());
        out.printRequestId(System.out, rsp);

        // Command was valid
        return true;
    }

    @Override
    protected String getOptionString() {
        // Usage text shown in help; it does not limit how many IDs are parsed.
        return "[RESERVED-INSTANCES-ID [RESERVED-INSTANCES-ID [...]]]";
    }

    public static void main(String[] args) {
        new DescribeReservedInstances(args).invoke();
    }

}
