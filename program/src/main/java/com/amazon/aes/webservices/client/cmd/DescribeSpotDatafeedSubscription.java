/*
 * Command-line tool with no options and no positional arguments. It fetches the spot instance data
 * feed subscription in a single Jec2 call and prints the response, then the request ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.SpotDatafeedSubscription;

import org.apache.commons.cli.Options;

public class DescribeSpotDatafeedSubscription extends BaseCmd {

    public DescribeSpotDatafeedSubscription(String[] args) {
        super("ec2dsds", "ec2-describe-spot-datafeed-subscription");
        init(getOptions());
        parseOpts(args);
    }

    /**
     * An empty Options set is still built so that init and parseOpts run the same way as in the
     * other commands.
     */
    private Options getOptions() {
        Options result = new Options();

        // no options
        return result;
    }

    @Override
    protected String getOptionString() { 
        return "";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Describes the data feed for spot instances.");
    }

    @Override
    public void printOptions() {
        super.printOptions(false);
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {

        // The response is printed as one object; no filtering or sorting is applied.
        RequestResultPair<SpotDatafeedSubscription> rsp = jec2.describeSpotDatafeedSubscription();
        out.output(System.out, rsp.getResponse());
        out.printRequestId(System.out, rsp);
        return true;
    }

    public static void main(String[] args) {
        (new DescribeSpotDatafeedSubscription(args)).invoke();
    }
}
