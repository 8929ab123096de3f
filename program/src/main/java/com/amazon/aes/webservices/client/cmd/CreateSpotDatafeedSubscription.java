/*
 * Creates the spot instance datafeed subscription, which writes spot usage logs to an Amazon S3
 * bucket. The constructor registers -b/--bucket and -p/--prefix through the shared
 * createOptionWithArgs helper, then parses the arguments. invokeOnline requires the bucket,
 * defaults the prefix, sends one create request, and prints the subscription followed by the
 * request id.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.SpotDatafeedSubscription;

import org.apache.commons.cli.Options;

public class CreateSpotDatafeedSubscription extends BaseCmd
{
    /**
     * Help text and argument names for the two options are public constants passed to
     * createOptionWithArgs.
     */
    public final static String [] BUCKET_DESC = {
        "The Amazon S3 bucket in which to store the spot instance datafeed."
    };
    public final static String BUCKET_ARG = "BUCKET";

    public final static String [] PREFIX_DESC = {
        "Optional prefix to be prepended to datafeed files."
    };
    public final static String PREFIX_ARG = "PREFIX";

    /**
     * Constructor
     *
     * @param args Command-line arguments to be parsed
     */
    public CreateSpotDatafeedSubscription(String[] args) {
        super("ec2addsds", "ec2-create-spot-datafeed-subscription");

        init(getOptions());

        parseOpts(args);
    }

    private Options getOptions()
    {
        Options result = new Options();

        // Both options are built through the shared helper, using a short name, long name,
        // description lines and argument name.
        result.addOption(createOptionWithArgs("b", "bucket", BUCKET_DESC, BUCKET_ARG));
        result.addOption(createOptionWithArgs("p", "prefix", PREFIX_DESC, PREFIX_ARG));

        return result;
    }

    protected String getOptionString()
    {
        // Usage line; the brackets mark --prefix as optional.
        return "--bucket bucket [--prefix prefix]";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Creates the data feed for spot instances, enabling you to view ");
        System.out.println("     spot instance usage logs.");
    }

    @Override
    public void printOptions()
    {
        super.printOptions(true);
        printOption("bucket");
        printOption("prefix");
    }


    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception
    {
        // Stops before any request if --bucket is missing.
        assertOptionSet("bucket");
        String bucket = getOptionValue("bucket");
        // An absent --prefix becomes an empty string instead of null before it is sent.
        String prefix = getOptionValue("prefix", "");
        RequestResultPair<SpotDatafeedSubscription> rsp;
        rsp = jec2.createSpotDatafeedSubscription(bucket, prefix);
        
        out.output(System.out, rsp.getResponse());
        out.printRequestId(System.out, rsp);
        return true;
    }
    
    public static void main(String[] args)
    {
        new CreateSpotDatafeedSubscription(args).invoke();
    }

}
