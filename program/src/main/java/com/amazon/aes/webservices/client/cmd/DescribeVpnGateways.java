/*
 * Implements ec2dvgw, which describes VPN gateways. The constructor registers a repeatable filter
 * option and parses the arguments. invokeOnline sends the filter map and any positional gateway
 * IDs to Jec2. It prints each gateway followed directly by its attachments, then prints the
 * request ID once at the end.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.VpnGatewayAttachmentDescription;
import com.amazon.aes.webservices.client.VpnGatewayDescription;

import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * VPN Gateway Description Command.
 */
public class DescribeVpnGateways extends BaseCmd {

    public DescribeVpnGateways(String[] args) {
        super("ec2dvgw", "ec2-describe-vpn-gateways");

        init(getOptions());
        parseOpts(args);
    }

    @Override
    protected String getOptionString() {
        return "[ VPN_GATEWAY ... ] [SPECIFIC OPTIONS]";
    }

    private Options getOptions() {
        Options options = new Options();

        // OptionBuilder keeps its settings in static state until create consumes them, so this
        // group must end with create before anything else uses the builder.
        OptionBuilder.withLongOpt("filter");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("FILTER");
        OptionBuilder.withDescription(joinDescription("Add a filter criterion " +
                "for the result-set."));
        options.addOption(OptionBuilder.create("F"));

        return options;
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Gives you information about one or more VPN gateways. The VPN_GATEWAY ");
        System.out.println("     parameters, if specified, are the IDs of the VPN gateways to be described.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("filter");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        RequestResultPair<List<VpnGatewayDescription>> rsp =
                jec2.describeVpnGateways(getFilterMap(true), getNonOptions());

        // Output is nested by order: each gateway's line is followed by that gateway's attachment
        // lines before the next gateway is printed.
        for (VpnGatewayDescription vgw : rsp.getResponse()) {
            out.output(System.out, vgw);

            // A gateway may carry a null attachment list, and the check skips it rather than
            // iterating null.
            if (vgw.getAttachments() != null) {
                for (VpnGatewayAttachmentDescription attachment : vgw.getAttachments()) {
                    out.output(System.out, attachment);
                }
            }
        }

        out.printRequestId(System.out, rsp);
        return true;
    }


    public static void main(String[] args) {
        new DescribeVpnGateways(args).invoke();
    }

}
