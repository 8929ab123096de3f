/*
 * Deletes a DHCP options set named by the single positional argument. invokeOnline validates the
 * arguments and calls jec2.deleteDhcpOptions. It prints the id only when the service reports
 * success, always prints the request id, and returns that boolean.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

public class DeleteDhcpOptions extends BaseCmd {

    private String dhcpOptionsId;

    public DeleteDhcpOptions(String[] args) {
        super("ec2deldopt", "ec2-delete-dhcp-options");

        init(getOptions());
        parseOpts(args);
    }

    @Override
    protected String getOptionString() {
        return "DHCP_OPTIONS";
    }

    // Creates all the options for Ec2 commands.
    private Options getOptions() {
        // No named options are registered; the id comes only from the positional arguments.
        Options theOptions = new Options();
        return theOptions;
    }

    @Override
    public void printDescription(){
        super.printDescription();
        System.out.println("     Deletes a set of DHCP options. The DHCP_OPTIONS parameter is the ID of");
        System.out.println("     the DHCP options you want to delete.");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        validateParameters();
        // Index 0 is present because validateParameters asserted the positional argument.
        dhcpOptionsId = getNonOptions()[0];

        RequestResultPair<Boolean> rsp = jec2.deleteDhcpOptions(dhcpOptionsId);
        // The id is printed only on success, while the request id below is printed in both cases.
        if (rsp.getResponse().booleanValue()) {
            out.outputObjectId(System.out, "DHCPOPTIONS", dhcpOptionsId);
        }
        out.printRequestId(System.out, rsp);
        return rsp.getResponse().booleanValue();
    }

    @Override
    protected void parseOpts(String[] args) {
        super.parseOpts(args);
    }

    /**
     * Validates the user provided set of parameters.
     */
    protected void validateParameters() {
        assertNonOptionSet("DHCP_OPTIONS");
        warnIfTooManyNonOptions();
    }

    public static void main(String[] args) {
        @SuppressWarnings("unused")
        DeleteDhcpOptions ddo = new DeleteDhcpOptions(args);
        ddo.invoke();
    }
}
