/*
 * Implements ec2detigw, which detaches an internet gateway from a VPC. The gateway ID comes as the
 * first positional argument and the VPC comes through -c/--vpc. invokeOnline checks both, calls
 * Jec2, and prints the boolean result and the request ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Class that implements the Detach Internet Gateway EC2 command.
 */
public class DetachInternetGateway extends BaseCmd {
    
    /**
     * Constructor.
     * @param args command-line arguments
     */
    public DetachInternetGateway(String[] args) {
        super("ec2detigw", "ec2-detach-internet-gateway");

        init(getOptions());
        parseOpts(args);
    }

    /**
     * Help text for --vpc, joined by joinDescription; it is public, so it can be read from outside
     * this class.
     */
    public static final String[] VPC_DESC = {
        "The ID of the network from which to detach the internet gateway."};
    
    protected Options getOptions() {
        Options result = new Options();

        OptionBuilder.withLongOpt("vpc");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("VPC");
        OptionBuilder.withDescription(joinDescription(VPC_DESC));
        result.addOption(OptionBuilder.create("c"));
        return result;
    }

    @Override
    public String getOptionString() {
        return "INTERNET_GATEWAY -c VPC";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Detaches an internet gateway from a specified network.");
        System.out.println("     INTERNET_GATEWAY is the internet gateway that you wish to detach.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        super.printOption("vpc");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out)
        throws Exception {
        // These checks come before getNonOptions()[0], so the first positional argument is read
        // only after the gateway ID has been asserted present.
        assertNonOptionSet("INTERNET_GATEWAY");
        assertOptionSet("vpc");
        warnIfTooManyNonOptions();
        // Only the first positional argument is used; any further ones get the warning above and
        // are otherwise ignored.
        String gatewayId = getNonOptions()[0];
        String vpcId = getOptionValue("vpc");
        
        RequestResultPair<Boolean> result = jec2.detachInternetGateway(gatewayId, vpcId);
        // The boolean response is unboxed, so Jec2 must return a non-null value.
        out.output(System.out, result.getResponse().booleanValue());
        out.printRequestId(System.out, result);
        return true;
    }

    /**
     * Entry point into the application.
     *
     * @param args command-line arguments
     */
    public static void main(final String[] args) {
        new DetachInternetGateway(args).invoke();
    }

}
