/*
 * Implements ec2detvgw, which detaches a VPN gateway from a VPC. The gateway ID is the first
 * positional argument and the VPC comes from -c/--vpc. invokeOnline validates both, stores them in
 * fields, and calls Jec2. On success it prints a locally built attachment record for the VPC in
 * the detaching state. The request ID is printed whether or not the detach succeeded, and the Jec2
 * result is returned.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.VpnGatewayAttachmentDescription;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 *  VPN Gateway Detach Command.
 */
public class DetachVpnGateway extends BaseCmd {

    /** Description of the VPN gateway to detach from the VPC. */
    private static final String VPN_GATEWAY_DESC =
        "The ID of the VPN gateway you want to detach from the VPC.";

    /** Description of the VPC to which the VPN gateway is attached. */
    private static final String VPC_DESC =
        "The ID of the VPC you want to detach the VPN gateway from.";

    /** VPN gateway ID. */
    private String vpnGatewayId;
    /** VPC ID. */
    private String vpcId;

    /**
     * Options are passed to init before parseOpts, so the -c option is known during parsing.
     */
    public DetachVpnGateway(String[] args) {
        super("ec2detvgw", "ec2-detach-vpn-gateway");

        init(getOptions());
        parseOpts(args);
    }

    @Override
    protected String getOptionString() {
        return "VPN_GATEWAY -c VPC";
    }

    private Options getOptions() {
        Options options = new Options();

        // OptionBuilder settings live in static state until create consumes them, so these calls
        // must end with create before another option is built.
        OptionBuilder.withLongOpt("vpc");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("VPC");
        OptionBuilder.withDescription(joinDescription(VPC_DESC));
        options.addOption(OptionBuilder.create("c"));

        return options;
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Detaches a VPN gateway from a VPC. The VPN_GATEWAY parameter is the VPN");
        System.out.println("     gateway you want to detach from the VPC.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("vpc");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Validation comes before the reads below, so getNonOptions()[0] and the vpc value are
        // used only after both have been asserted.
        validateParameters();
        vpnGatewayId = getNonOptions()[0]; // VPN Gateway ID
        vpcId = getOptionValue("vpc"); // VPC ID

        RequestResultPair<Boolean> rsp = jec2.detachVpnGateway(vpnGatewayId, vpcId);

        // On success, construct a synthetic
        // VpnGatewayAttachmentDescription and print it out
        if(rsp.getResponse()) {
            // Built from the VPC ID and a fixed detaching state rather than from a service
            // response.
            out.output(System.out, new VpnGatewayAttachmentDescription(vpcId, "detaching"));
        }
        
        out.printRequestId(System.out, rsp);
        // A false response skips the printout above and is returned as the command result.
        return rsp.getResponse();
    }

    @Override
    protected void parseOpts(String[] args) {
        super.parseOpts(args);
    }

    protected void validateParameters() {
        assertNonOptionSet("VPN_GATEWAY");
        warnIfTooManyNonOptions();
        assertOptionSet("vpc");
    }

    public static void main(String[] args) {
        new DetachVpnGateway(args).invoke();
    }

}
