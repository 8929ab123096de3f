/*
 * Command-line tool that lists spot instance requests. The positional REQUESTID arguments and any
 * --filter criteria go to Jec2.describeSpotInstanceRequests in one call. Each returned description
 * is then printed on its own, followed by the request ID. The options are set up in the
 * constructor, which registers them through init before parseOpts reads the arguments.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.SpotInstanceRequestDescription;

import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Command line tool to describe spot instance requests.
 * 
 */
public class DescribeSpotInstanceRequests extends BaseCmd {

    public DescribeSpotInstanceRequests(String[] args) {
        super("ec2dsir", "ec2-describe-spot-instance-requests");
        init(getOptions());
        parseOpts(args);
    }

    @SuppressWarnings("static-access")
    private Options getOptions() {
        Options o = new Options();

        // The OptionBuilder calls share static builder state, so they must stay together and end
        // with create("F"); hasArgs lets -F take several values.
        OptionBuilder.withLongOpt("filter");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("FILTER");
        OptionBuilder.withDescription("Add a filter criterion for the result-set.");
        o.addOption(OptionBuilder.create("F"));

        return o;
    }

    @Override
    protected String getOptionString() {
        return "[REQUESTID [REQUESTID ...]]";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     List and describe spot instance requests. The REQUESTID parameters, ");
        System.out.println("     if specified, are the spot instance requests to describe.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("filter");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Arguments left after option parsing are the request IDs; an empty array is sent as is.
        String[] requestIds = getNonOptions();
        RequestResultPair<List<SpotInstanceRequestDescription>> rsp = jec2.describeSpotInstanceRequests(requestIds, getFilters(true));
        // Descriptions are printed one by one in the order the response lists them, with no
        // sorting or de-duplication, unlike the snapshot listing.
        for (SpotInstanceRequestDescription desc : rsp.getResponse()) {
            out.output(System.out, desc);
        }
        // The request ID comes last, after every description has been printed.
        out.printRequestId(System.out, rsp);
        return true;
    }

    public static void main(String[] args) {
        (new DescribeSpotInstanceRequests(args)).invoke();
    }
}
