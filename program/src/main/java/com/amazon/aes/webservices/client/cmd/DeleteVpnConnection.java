/*
 * Deletes one VPN connection, named by the first non-option, and has no command-specific options.
 * invokeOnline validates the arguments, stores the ID in a field and calls deleteVpnConnection. It
 * prints the ID under the VPNCONNECTION tag only when the reply is true, then prints the request
 * ID and returns the reply.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

/**
 * Deletes the VPN connection named by the first positional argument. The command has no specific
 * options.
 */
public class DeleteVpnConnection extends BaseCmd {

    /**
     * Holds null until invokeOnline assigns it from the first non-option.
     */
    private String vpnConnectionId;

    public DeleteVpnConnection(String[] args) {
        super("ec2delvpn", "ec2-delete-vpn-connection");

        init(getOptions());
        parseOpts(args);
    }

    @Override
    protected String getOptionString() {
        return "VPN_CONNECTION";
    }

    private Options getOptions() {
        return new Options();
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Deletes a VPN connection. The VPN_CONNECTION parameter is the ID of the");
        System.out.println("     VPN connection you want to delete.");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // This must run before the [0] index on the next line, which would throw
        // ArrayIndexOutOfBoundsException when no argument is given.
        validateParameters();
        vpnConnectionId = getNonOptions()[0];

        RequestResultPair<Boolean> rsp = jec2.deleteVpnConnection(vpnConnectionId);
        // A false reply skips the ID line but still prints the request ID and makes the command
        // report failure.
        if (rsp.getResponse().booleanValue()) {
            out.outputObjectId(System.out, "VPNCONNECTION", vpnConnectionId);
        }
        out.printRequestId(System.out, rsp);
        return rsp.getResponse().booleanValue();
    }

    /**
     * This is protected, so a subclass can change the checks. invokeOnline reads only the first
     * non-option, whatever the count.
     */
    protected void validateParameters() {
        assertNonOptionSet("VPN_CONNECTION");
        warnIfTooManyNonOptions();
    }

    public static void main(String[] args) {
        new DeleteVpnConnection(args).invoke();
    }
}
