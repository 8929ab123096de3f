/*
 * Command that registers a customer gateway. The constructor registers the type, ip and bgp-asn
 * options and parses the arguments. invokeOnline then requires type and ip, turns the optional ASN
 * into an Integer, sends the create request through Jec2, and prints the response followed by the
 * request id.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.CustomerGatewayDescription;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class CreateCustomerGateway extends BaseCmd {

    /**
     * These three fields are filled from option values at the start of invokeOnline, not at parse
     * time.
     */
    private String type;
    private String ip;
    private String asn;

    // Option description constants
    private static final String[] TYPE_DESC = { "The type of VPN connection this customer gateway supports." };
    private static final String[] IP_ADDRESS_DESC = { "The static Internet-routable IP address for the customer gateway's", "outside interface." };
    public static final String[] BGP_ASN_DESC = { "The customer gateway's Border Gateway Protocol (BGP) routing",
            "Autonomous System Number (ASN). [OPTIONAL].", "If you do not specify a value, a default value of 65000 will be used." };

    // Constructors

    public CreateCustomerGateway(final String[] args) {
        super("ec2addcgw", "ec2-create-customer-gateway");
        init(getOptions());
        parseOpts(args);
    }

    protected String getOptionString() {
        return "-t TYPE -i IP -b BGP_ASN";
    }

    private Options getOptions() {
        Options options = new Options();

        // -t, --type
        OptionBuilder.withLongOpt("type");
        // hasArgs lets the option accept more than one argument value; ip and bgp-asn are
        // configured the same way.
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("TYPE");
        OptionBuilder.withDescription(joinDescription(TYPE_DESC));
        options.addOption(OptionBuilder.create("t"));

        // -i, --ip
        OptionBuilder.withLongOpt("ip");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("IP_ADDRESS");
        OptionBuilder.withDescription(joinDescription(IP_ADDRESS_DESC));
        options.addOption(OptionBuilder.create("i"));

        // -b, --bgp-asn
        OptionBuilder.withLongOpt("bgp-asn");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("BGP_ASN");
        OptionBuilder.withDescription(joinDescription(BGP_ASN_DESC));
        options.addOption(OptionBuilder.create("b"));

        return options;
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Provides information to AWS about your customer gateway device. You must");
        System.out.println("     provide the BGP ASN of the device and a static Internet-routable IP address");
        System.out.println("     of the customer gateway's outside interface.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);

        printOption("type");
        printOption("ip");
        printOption("bgp-asn");
    }

    @Override
    protected boolean invokeOnline(final Jec2 jec2, final Outputter out) throws Exception {
        validateParameters();

        type = getOptionValue("type");
        ip = getOptionValue("ip");
        asn = getOptionValue("bgp-asn");
        // Stays null when --bgp-asn is omitted, and null is what gets passed to
        // createCustomerGateway.
        Integer asnInteger = null;

        if (isOptionSet("bgp-asn")) {
            try {
                // Any parse failure becomes InvalidArgument. For example "65000x", or
                // "4294967295", which exceeds the int range, are both rejected.
                asnInteger = Integer.valueOf(asn);
            } catch (Exception e) {
                throw new InvalidArgument("bgp-asn", asn);
            }
        }

        RequestResultPair<CustomerGatewayDescription> rsp = jec2.createCustomerGateway(type, ip, asnInteger);
        out.output(System.out, rsp.getResponse());
        out.printRequestId(System.out, rsp);
        return true;
    }

    protected void validateParameters() {
        // Only type and ip are required; bgp-asn remains optional.
        assertOptionSet("type");
        assertOptionSet("ip");
    }

    @Override
    protected void parseOpts(final String[] args) {
        super.parseOpts(args);
    }

    public static void main(final String[] args) {
        new CreateCustomerGateway(args).invoke();
    }

}
