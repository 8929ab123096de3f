/*
 * Adds a static route for a VPN connection. The constructor registers two long-only options,
 * vpn-connection and cidr, and parses the arguments. invokeOnline checks both options, sends their
 * values to jec2.createVpnConnectionRoute, and prints the boolean reply followed by the request
 * id.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.service.CustomerGatewayConfigurationService;
import com.amazon.aes.service.impl.CustomerGatewayConfigurationServiceImpl;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class CreateVpnConnectionRoute extends BaseCmd {

    private static final String VPN_CONNECTION_DESC = "The ID of the VPN connection.";

    private static final String CIDR_DESC = "The CIDR block to be routed.";

    private CustomerGatewayConfigurationService configurationService =
            new CustomerGatewayConfigurationServiceImpl();

    private String vpnConnectionId;

    private String destinationCidrBlock;

    public CreateVpnConnectionRoute(String[] args) {
        super("ec2cvcr", "ec2-create-vpn-connection-route");
        init(getOptions());
        parseOpts(args);
    }

    protected String getOptionString() {
        return "[SPECIFIC OPTIONS]";
    }

    // Creates all the options for Ec2 commands.
    private Options getOptions() {
        Options theOptions = new Options();

        OptionBuilder.withLongOpt("vpn-connection");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("VPN_CONNECTION");
        OptionBuilder.withDescription(joinDescription(VPN_CONNECTION_DESC));
        theOptions.addOption(OptionBuilder.create());

        OptionBuilder.withLongOpt("cidr");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("CIDR");
        OptionBuilder.withDescription(joinDescription(CIDR_DESC));
        theOptions.addOption(OptionBuilder.create());

        return theOptions;
    }

    public void printDescription() {
        super.printDescription();
        System.out.println("     Create a route for the VPN connection.");
    }

    public void printOptions() {
        super.printOptions(true);
        printOption("vpn-connection");
        printOption("cidr");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Validation runs before the values are read, so a missing option stops the command before
        // any request is sent.
        validateParameters();
        vpnConnectionId = getOptionValue("vpn-connection");
        destinationCidrBlock = getOptionValue("cidr");

        RequestResultPair<Boolean> rsp = jec2.createVpnConnectionRoute(vpnConnectionId,
                                                                        destinationCidrBlock);
        // The service's boolean is printed as-is; the command returns true whatever that value is.
        out.output(System.out, rsp.getResponse().booleanValue());
        out.printRequestId(System.out, rsp);
        return true;
    }


    /**
     * Only delegates to BaseCmd.parseOpts.
     */
    protected void parseOpts(String[] args) {
        super.parseOpts(args);
    }

    /**
     * Validates the user provided set of parameters.
     */
    protected void validateParameters() {
        assertOptionSet("vpn-connection");
        assertOptionSet("cidr");
    }

    public static void main(String[] args) {
        @SuppressWarnings("unused")
        CreateVpnConnectionRoute cvcr = new CreateVpnConnectionRoute(args);
        cvcr.invoke();
    }
}
