/*
 * Lists availability zones. The non-options are passed as zone names and the filter option as
 * filters, both in one describeAvailabilityZones request. Each returned zone is printed, then the
 * request ID. When there are no ZONE arguments, the request carries only the filters, if any.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.AvailabilityZoneDescription;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Lists availability zones, limited to the ZONE non-options when any are given.
 */
public class DescribeAvailabilityZones extends BaseCmd {

    public DescribeAvailabilityZones(String[] args) {
        super("ec2daz", "ec2-describe-availability-zones");

        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        Options o = new Options();

        // The OptionBuilder calls share static state, so create must close this sequence before
        // another option is built.
        OptionBuilder.withLongOpt(FILTER);
        // With hasArgs the filter option can take several values in one occurrence.
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName(FILTER_ARG);
        OptionBuilder.withDescription(FILTER_DESC);
        o.addOption(OptionBuilder.create(FILTER_SHORT_OPTION));

        return o;
    }

    @Override
    protected String getOptionString() {
        return "[ZONE [ZONE [...]]]";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     List and describe the availability zones you have access to.");
        System.out.println("     The ZONE parameter specifies the zone(s) to be described.");
        System.out.println("     If unspecified, all your zones will be returned.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption(FILTER);
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // The non-option array is passed as it stands, so an empty array means no zone limit.
        RequestResultPair<List<AvailabilityZoneDescription>> rsp =
                jec2.describeAvailabilityZones(getNonOptions(), getFilters(true));

        for (AvailabilityZoneDescription zone : rsp.getResponse()) {
            out.output(System.out, zone);
        }
        out.printRequestId(System.out, rsp);

        // The command returns true whatever the list holds; an empty result prints just the
        // request ID.
        return true;
    }

    public static void main(String[] args) {
        new DescribeAvailabilityZones(args).invoke();
    }
}
