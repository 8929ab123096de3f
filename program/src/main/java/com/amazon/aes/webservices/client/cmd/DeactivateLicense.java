/*
 * Deactivates capacity against a license. The license id is the first positional argument and the
 * amount comes from the required capacity option, parsed as an int. invokeOnline prints the
 * response and request id when the service returns a response object, and returns false without
 * output when it does not.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.DeactivateLicenseResponse;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

public class DeactivateLicense extends BaseCmd {
    private static final String LICENSE_ID_DESC = "The license to deactivate capacity against.";
    private static final String CAPACITY_DESC = "The amount of capacity to deactivate.";

    public DeactivateLicense(String[] args) {
        super("ec2deactlic", "ec2-deactivate-license");

        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        Options result = new Options();

        result.addOption(createOptionWithArgs("c",
                                              "capacity",
                                              CAPACITY_DESC,
                                              "CAPACITY"));

        return result;
    }

    @Override
    protected String getOptionString() {
        return "LICENSE -c CAPACITY";
    }

    @Override
    public void printDescription(){
        super.printDescription();
        System.out.println("     Deactivate capacity against a license");
        System.out.println("     The LICENSE parameter is the id of the license to deactivate.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("capacity");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Positional checks run first: the license id must be present, and extra positional
        // arguments only produce a warning.
        assertNonOptionSet("LICENSE");
        warnIfTooManyNonOptions();
        // The capacity option is checked by hand here rather than through assertOptionSet and is
        // reported as MissingArgument.
        if (!isOptionSet("capacity")) {
            throw new MissingArgument("capacity");
        }

        // Index 0 is present because assertNonOptionSet succeeded above.
        String licenseId = getNonOptions()[0];

        int capacity;
        try {
            // Values that are not decimal integers or are outside int range, e.g. "ten" or
            // "3000000000", become InvalidArgument; zero and negative numbers pass this parse
            // unchanged.
            capacity = Integer.parseInt(getOptionValue("capacity"));
        } catch(NumberFormatException e) {
            throw new InvalidArgument("capacity", getOptionValue("capacity"));
        }

        RequestResultPair<DeactivateLicenseResponse> rsp = jec2.deactivateLicense(licenseId, capacity);

        // A null response gives a false result and prints neither the response nor the request id.
        if (rsp.getResponse() != null) {
            out.output(System.out, rsp.getResponse());
            out.printRequestId(System.out, rsp);
            return true;
        }

        return false;
    }

    public static void main(String[] args) {
        @SuppressWarnings("unused")
        DeactivateLicense dal = new DeactivateLicense(args);
        dal.invoke();
    }
}
