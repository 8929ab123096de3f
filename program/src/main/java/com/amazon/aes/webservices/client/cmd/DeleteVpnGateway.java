/*
 * Deletes one VPN gateway, named by the first non-option, and has no command-specific options.
 * invokeOnline validates the arguments, keeps the ID in a field and calls deleteVpnGateway. It
 * prints the ID under the VPNGATEWAY tag only when the service answers true, then prints the
 * request ID and returns that answer.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

/**
 * Deletes the VPN gateway named by the first positional argument. The command has no specific
 * options.
 */
public class DeleteVpnGateway extends BaseCmd {

    /**
     * Holds null until invokeOnline assigns it from the first non-option.
     */
    private String vpnGatewayId;

    public DeleteVpnGateway(String[] args) {
        super("ec2delvgw", "ec2-delete-vpn-gateway");

        init(getOptions());
        parseOpts(args);
    }

    @Override
    protected String getOptionString() {
        return "VPN_GATEWAY";
    }

    private Options getOptions() {
        return new Options();
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Deletes a VPN gateway. You must detach the VPN gateway from the VPC");
        System.out.println("     before deleting it. The VPN_GATEWAY parameter is the ID of the VPN");
        System.out.println("     gateway you want to delete.");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Validation has to come before the [0] index below, because with no arguments that index
        // would throw ArrayIndexOutOfBoundsException.
        validateParameters();
        vpnGatewayId = getNonOptions()[0];

        RequestResultPair<Boolean> rsp = jec2.deleteVpnGateway(vpnGatewayId);
        // The ID line is printed only on success. The request ID on the next line is printed
        // either way.
        if (rsp.getResponse().booleanValue()) {
            out.outputObjectId(System.out, "VPNGATEWAY", vpnGatewayId);
        }
        out.printRequestId(System.out, rsp);
        return rsp.getResponse().booleanValue();
    }

    /**
     * This is protected, so a subclass can change the checks. invokeOnline reads only the first
     * non-option, however many are given.
     */
    protected void validateParameters() {
        assertNonOptionSet("VPN_GATEWAY");
        warnIfTooManyNonOptions();
    }

    public static void main(String[] args) {
        new DeleteVpnGateway(args).invoke();
    }
}
