/*
 * Implements ec2-attach-vpn-gateway, which attaches a VPN gateway to a VPC. The VPN gateway ID is
 * the first positional argument and the VPC comes from -c/--vpc. The constructor registers that
 * option and parses the arguments. invokeOnline calls validateParameters, stores both values in
 * fields, calls Jec2.attachVpnGateway, and prints the attachment description and the request ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.VpnGatewayAttachmentDescription;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Command line utility to attach a VPN gateway to a VPC
 * <p>
 * ec2-attach-vpn-gateway vgw-aaaa1111 -c vpc-aaaa1111
 */
public class AttachVpnGateway extends BaseCmd {
    
    private static final String VPC_DESC = 
        "The ID of the VPC you want to attach to the VPN gateway.";
        
    /**
     * Both fields are assigned only inside invokeOnline, after validation, and hold null until
     * then.
     */
    private String vpnGatewayId;
    private String vpcId;
    
    public AttachVpnGateway(String[] args) {
        super("ec2attvgw", "ec2-attach-vpn-gateway");
        init(getOptions());
        parseOpts(args);
    }

    @Override
    protected String getOptionString() {
        return "VPN_GATEWAY -c VPC";
    }

    private Options getOptions() {
        Options options = new Options();

        OptionBuilder.withLongOpt("vpc");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("VPC");
        OptionBuilder.withDescription(joinDescription(VPC_DESC));
        options.addOption(OptionBuilder.create("c"));

        return options;
    }

    public void printDescription() {
        super.printDescription();
        System.out.println("     Attaches a VPN gateway to a VPC. The VPN_GATEWAY parameter is the VPN");
        System.out.println("     gateway you want to attach to the VPC.");
    }

    public void printOptions() {
        super.printOptions(true);

        printOption("vpc");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Validation comes first, so getNonOptions()[0] is read only when a gateway ID was given;
        // here the fields are filled after validation rather than during it.
        validateParameters();

        vpnGatewayId = getNonOptions()[0];
        vpcId = getOptionValue("vpc");

        RequestResultPair<VpnGatewayAttachmentDescription> rsp = jec2.attachVpnGateway(vpnGatewayId, vpcId);

        out.output(System.out, rsp.getResponse());
        out.printRequestId(System.out, rsp);

        return true;
    }

    protected void parseOpts(String[] args) {
        super.parseOpts(args);
    }

    /**
     * Requires the gateway argument and the -c option; any extra positional arguments go to
     * warnIfTooManyNonOptions.
     */
    protected void validateParameters() {
        assertNonOptionSet("VPN_GATEWAY");
        warnIfTooManyNonOptions();
        assertOptionSet("vpc");
    }

    public static void main(String[] args) {
        new AttachVpnGateway(args).invoke();
    }
}
