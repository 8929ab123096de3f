/*
 * Releases an elastic IP address named either by --allocation-id or, when that option is absent,
 * by a positional IP. Only one of the two identifiers is sent and the other is null. On a true
 * response, an AddressInfo holding them is printed before the request ID, and the command's result
 * is that Boolean response.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.AddressInfo;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * CLI for Jec2's releaseAddress method, allows users to release an allocated elastic IP
 * address.
 */
public class ReleaseAddress extends BaseCmd {

    /**
     * Instantiates a new program to release addresses.
     * 
     * @param args
     *            the command line arguments
     */
    public ReleaseAddress(String[] args) {
        super("ec2reladdr", "ec2-release-address");
        init(getOptions());
        parseOpts(args);
    }

    /**
     * Gets the available command line options.
     * 
     * @return the options
     */
    @SuppressWarnings("static-access")
    private Options getOptions() {
        Options result = new Options();
        OptionBuilder.withLongOpt("allocation-id");
        OptionBuilder.hasArgs();
        OptionBuilder.withDescription(joinDescription(ALLOCATION_ID_DESC));
        result.addOption(OptionBuilder.create("a"));
        return result;
    }

    @Override
    protected String getOptionString() {
        return "IP -a ALLOCATION_ID";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Release an allocated elastic IP address.");
        System.out.println("     The IP parameter specifies the address to release.");
    }

    @Override
    public void printOptions() {
        super.printOptions();
        printOption("allocation-id");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        String publicIp = null;
        String allocationId = null;
        // The allocation ID wins: when it is set, positional arguments are not read or checked, so
        // "IP -a X" releases by X alone.
        if (isOptionSet("allocation-id")) {
            allocationId = getOptionValue("allocation-id");
        } else {
            // Without an allocation ID a positional IP is required; only the first one is used,
            // and extra ones produce a warning.
            assertNonOptionSet("IP");
            publicIp = getNonOptions()[0];
            warnIfTooManyNonOptions();
        }
        RequestResultPair<Boolean> rsp = jec2.releaseAddress(publicIp, allocationId);
        // Unboxes the Boolean response, so the address is printed only when the service reports
        // success.
        if (rsp.getResponse()) {
            AddressInfo address = new AddressInfo(publicIp, null, allocationId, null, null, null, null);
            out.output(System.out, address);
        }
        out.printRequestId(System.out, rsp);
        // The return value follows the service's response rather than always being true.
        return rsp.getResponse();
    }

    public static void main(String[] args) {
        new ReleaseAddress(args).invoke();
    }
}
