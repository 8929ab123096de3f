/*
 * Command-line tool that cancels a Reserved Instance Marketplace listing given as the single
 * positional argument. It registers no options. invokeOnline validates the argument, sends the
 * cancel request, and prints every listing description the service returns, followed by the
 * request ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.ReservedInstancesListingDescription;

import java.util.List;

import org.apache.commons.cli.Options;

/**
 * Command-line to cancel a Reserved Instance listing.
 */
public class CancelReservedInstancesListing extends BaseCmd {
    public CancelReservedInstancesListing(String[] args) {
        super("ec2caril", "ec2-cancel-reserved-instances-listing");

        init(getOptions());
        parseOpts(args);
    }

    @Override
    protected String getOptionString() {
        // Names the positional argument, the same name that assertNonOptionSet reports in
        // invokeOnline.
        return "LISTING";
    }

    private Options getOptions() {
        return new Options();
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("    Cancels the specified Reserved Instance listing in the");
        System.out.println("    Reserved Instance Marketplace.");
    }

    @Override
    public void printOptions() {
        super.printOptions(false);
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Surplus arguments are handled before the listing ID is asserted, and only the first
        // positional argument is sent.
        warnIfTooManyNonOptions();
        assertNonOptionSet("LISTING");

        // The response is a list of listing descriptions that is printed whole. The method returns
        // true whatever the list holds.
        RequestResultPair<List<ReservedInstancesListingDescription>> rsp =
            jec2.cancelReservedInstancesListing(getNonOptions()[0]);
        out.outputReservedInstancesListings(System.out, rsp.getResponse());
        out.printRequestId(System.out, rsp);

        return true;
    }


    public static void main(String[] args) {
        // The constructor parses the arguments, and invoke then runs the command.
        CancelReservedInstancesListing cmd = new CancelReservedInstancesListing(args);
        cmd.invoke();
    }
}
