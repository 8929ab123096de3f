/*
 * Creates a VPN gateway. The constructor registers type and availability-zone, with short forms t
 * and z, and parses the arguments. invokeOnline requires only the type, passes both values to
 * jec2.createVpnGateway, and prints the returned gateway description and the request id.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.VpnGatewayDescription;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class CreateVpnGateway extends BaseCmd {

    private static final String TYPE_DESC = "The type of VPN connection this VPN gateway supports.";

    public final static String AVAILABILITY_ZONE_DESC = "The availability zone where you want the VPN gateway.";

    private String type;
    private String availabilityZone;

    public CreateVpnGateway(String[] args) {
        super("ec2addvgw", "ec2-create-vpn-gateway");
        init(getOptions());
        parseOpts(args);
    }

    @Override
    protected String getOptionString() {
        // Usage text shown in help; both options appear here, although only type is enforced by
        // validateParameters.
        return "--type TYPE --availability-zone ZONE";
    }

    // Creates all the options for Ec2 commands.
    private Options getOptions() {
        Options theOptions = new Options();

        OptionBuilder.withLongOpt("type");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("TYPE");
        OptionBuilder.withDescription(joinDescription(TYPE_DESC));
        theOptions.addOption(OptionBuilder.create("t"));

        OptionBuilder.withLongOpt("availability-zone");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("ZONE");
        OptionBuilder.withDescription(joinDescription(AVAILABILITY_ZONE_DESC));
        theOptions.addOption(OptionBuilder.create("z"));

        return theOptions;
    }

    @Override
    public void printDescription(){
        super.printDescription();
        System.out.println("     Creates a new VPN gateway. A VPN gateway is the VPC-side endpoint for your");
        System.out.println("     VPN connection.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("type");
        printOption("availability-zone");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        validateParameters();

        type = getOptionValue("type");
        // The zone is optional, so this holds whatever getOptionValue returns for an unset option,
        // and that value is sent to createVpnGateway as-is.
        availabilityZone = getOptionValue("availability-zone");

        RequestResultPair<VpnGatewayDescription> rsp = jec2.createVpnGateway(type,
                                                                              availabilityZone);
        out.output(System.out, rsp.getResponse());
        out.printRequestId(System.out, rsp);

        // Always returns true once the call returns; failures surface only as exceptions from
        // jec2.
        return true;
    }

    @Override
    protected void parseOpts(String[] args) {
        super.parseOpts(args);
    }

    /**
     * Validates the user provided set of parameters.
     */
    protected void validateParameters() {
        assertOptionSet("type");
    }

    public static void main(String[] args) {
        @SuppressWarnings("unused")
        CreateVpnGateway cg = new CreateVpnGateway(args);
        cg.invoke();
    }
}
