/*
 * Command that lists regions, narrowed by any -F/--filter criteria. Per its help text, it lists
 * either the regions named as non-option arguments or all of the caller's regions. invokeOnline
 * passes the raw argument array and the filters to Jec2.describeRegions. It prints each region
 * description in response order and ends with the request ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RegionDescription;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DescribeRegions extends BaseCmd {

    public DescribeRegions(String[] args) {
        super("ec2dre", "ec2-describe-regions");

        // The options are given to init before parseOpts runs, so -F/--filter is known when the
        // arguments are parsed.
        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        Options o = new Options();

        // OptionBuilder holds these settings in static state until create("F") builds the option
        // and clears it, so the order and grouping of these calls matter.
        OptionBuilder.withLongOpt("filter");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("FILTER");
        OptionBuilder.withDescription("Add a filter criterion for the result-set.");
        o.addOption(OptionBuilder.create("F"));

        return o;
    }

    @Override
    protected String getOptionString() {
        // Usage text only; any number of region names, including none, is accepted.
        return "[REGION [REGION [...]]]";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     List the regions you have access to.");
        System.out.println("     The REGION parameter specifies the region(s) to be described.");
        System.out.println("     If unspecified, all your regions will be returned.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("filter");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Retrieve the execution parameters
        String[] zones = getNonOptions();

        // Call the cmd
        RequestResultPair<List<RegionDescription>> rsp = jec2.describeRegions(zones, getFilters(true));

        // Output result
        for(RegionDescription d: rsp.getResponse()) {
            // Each region is formatted by the Outputter, so the printed layout is decided there
            // rather than in this command.
            out.output(System.out, d);
        }
        // The request ID comes after all regions, so when no region is returned nothing is printed
        // before it.
        out.printRequestId(System.out, rsp);

        // Command was valid
        return true;
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        new DescribeRegions(args).invoke();
    }

}
