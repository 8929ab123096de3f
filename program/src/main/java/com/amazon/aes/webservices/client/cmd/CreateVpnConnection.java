/*
 * Creates a VPN connection between a VPN gateway and a customer gateway, then prints the
 * connection and the customer gateway configuration that comes with it. The constructor registers
 * six options and parses the arguments. invokeOnline requires type, customer gateway and VPN
 * gateway, copies every option value into fields, turns --static-routes-only into a Boolean, and
 * makes one createVpnConnection call. A CustomerGatewayConfigurationService outputter renders the
 * configuration; it is chosen by a custom stylesheet when one is given, and by the --format name
 * otherwise.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.service.CustomerGatewayConfigurationService;
import com.amazon.aes.service.impl.CustomerGatewayConfigurationServiceImpl;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.VpnConnectionDescription;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Command line implementation of CreateVpnConnection operation.
 */
public class CreateVpnConnection extends BaseCmd {
  private static final String TYPE_DESC = "The type of VPN connection.";

  private static final String CUSTOMER_GATEWAY_DESC = "The ID of the customer gateway.";

  private static final String VPN_GATEWAY_DESC = "The ID of the VPN connection gateway.";

  /**
   * Each element becomes one line of help text. The right-hand column shows the values to give
   * --format.
   */
  private static final String[] OUTPUT_FORMAT_DESC = new String[] {
    "Causes the response to include customer gateway configuration",
    "information, in the format specified by this option. The options",
    "include:", "", "Format Name                  FORMAT Option",
    "Cisco IOS                    cisco-ios-isr",
    "Juniper JunOS                juniper-junos-j",
    "Juniper ScreenOS (v6.1)      juniper-screenos-6.1",
    "Juniper ScreenOS (v6.2+)     juniper-screenos-6.2",
    "Human readable               generic",
    "Native XML                   xml"
  };

  private static final String STYLESHEET_DESC =
      "A custom stylesheet for the formatting of the configuration.";

  private static final String[] STATIC_ROUTES_ONLY_DESC = new String[] {
      "Indicates whether the connection uses static routes only. Used for devices that do not support",
      "Border Gateway Protocol (BGP). Default value: false"
    };

  /**
   * Each command object gets its own service instance, used only to pick the configuration
   * outputter.
   */
  private CustomerGatewayConfigurationService configurationService =
      new CustomerGatewayConfigurationServiceImpl();

  /**
   * This field and the ones below hold raw option values and are filled only at the start of
   * invokeOnline.
   */
  private String type;

  private String customerGatewayId;

  private String vpnGatewayId;

  private String format;

  private String stylesheet;

  private String staticRoutesOnly;

  public CreateVpnConnection(String[] args) {
    super("ec2addvpn", "ec2-create-vpn-connection");
    init(getOptions());
    parseOpts(args);
  }

  @Override
  protected String getOptionString() {
    return "[SPECIFIC OPTIONS]";
  }

  /**
   * Type is the only option with a short form (-t); every other option is created without a short
   * name and can only be given by its long name. As elsewhere, each OptionBuilder sequence must
   * end with create before the next one begins.
   */
  private Options getOptions() {
    Options options = new Options();

    OptionBuilder.withLongOpt("type");
    OptionBuilder.hasArgs();
    OptionBuilder.withArgName("TYPE");
    OptionBuilder.withDescription(joinDescription(TYPE_DESC));
    options.addOption(OptionBuilder.create("t"));

    OptionBuilder.withLongOpt("customer-gateway");
    OptionBuilder.hasArgs();
    OptionBuilder.withArgName("CUSTOMER_GATEWAY");
    OptionBuilder.withDescription(joinDescription(CUSTOMER_GATEWAY_DESC));
    options.addOption(OptionBuilder.create());

    OptionBuilder.withLongOpt("vpn-gateway");
    OptionBuilder.hasArgs();
    OptionBuilder.withArgName("VPN_GATEWAY");
    OptionBuilder.withDescription(joinDescription(VPN_GATEWAY_DESC));
    options.addOption(OptionBuilder.create());

    OptionBuilder.withLongOpt("format");
    OptionBuilder.hasArgs();
    OptionBuilder.withArgName("FORMAT");
    OptionBuilder.withDescription(joinDescription(OUTPUT_FORMAT_DESC));
    options.addOption(OptionBuilder.create());

    OptionBuilder.withLongOpt("stylesheet");
    OptionBuilder.hasArgs();
    OptionBuilder.withArgName("STYLESHEET");
    OptionBuilder.withDescription(joinDescription(STYLESHEET_DESC));
    options.addOption(OptionBuilder.create());

    OptionBuilder.withLongOpt("static-routes-only");
    OptionBuilder.hasArgs();
    OptionBuilder.withArgName("BOOLEAN");
    OptionBuilder.withDescription(joinDescription(STATIC_ROUTES_ONLY_DESC));
    options.addOption(OptionBuilder.create());

    return options;
  }

  @Override
  public void printDescription() {
    super.printDescription();
    System.out.println("     Creates a VPN connection between an existing VPN gateway and customer");
    System.out.println("     gateway.");
  }

  @Override
  public void printOptions() {
    super.printOptions(true);
    printOption("type");
    printOption("customer-gateway");
    printOption("vpn-gateway");
    printOption("format");
    printOption("stylesheet");
    printOption("static-routes-only");
  }

  @Override
  protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
    // Validation runs before any value is read, so a missing required option stops the command
    // before the service is contacted.
    validateParameters();

    type = getOptionValue("type");
    customerGatewayId = getOptionValue("customer-gateway");
    vpnGatewayId = getOptionValue("vpn-gateway");
    format = getOptionValue("format");
    stylesheet = getOptionValue("stylesheet");
    staticRoutesOnly = getOptionValue("static-routes-only");

    Boolean staticRoutesOnlyBoolean = null;
    // Only true or false in any letter case is accepted. For example, "TRUE" becomes true while
    // "yes" is rejected as an invalid argument. When the option is absent, null is passed to the
    // client.
    if (isOptionSet("static-routes-only")) {
      String lowerCaseStaticRoutesOnly = staticRoutesOnly.toLowerCase();
      if (!lowerCaseStaticRoutesOnly.equals("true") && !lowerCaseStaticRoutesOnly.equals("false")) {
        throw new InvalidArgument("static-routes-only", staticRoutesOnly);
      }
      // Boolean.valueOf ignores case, which matches the lower-cased check above.
      staticRoutesOnlyBoolean = Boolean.valueOf(staticRoutesOnly);
    }

    RequestResultPair<VpnConnectionDescription> rsp =
        jec2.createVpnConnection(type, customerGatewayId, vpnGatewayId, staticRoutesOnlyBoolean);

    // Output order is fixed: the connection description, then the gateway configuration, then the
    // request id.
    out.output(System.out, rsp.getResponse());
    CustomerGatewayConfigurationService.ConfigurationOutputter configurationOutputter;
    // A non-empty stylesheet takes precedence: when both a stylesheet and --format are given, the
    // format is not used.
    if (stylesheet != null && !"".equals(stylesheet)) {
      configurationOutputter = configurationService.getConfigurationOutputterByLocation(
        System.out, stylesheet);
    } else {
      configurationOutputter = configurationService.getConfigurationOutputterByFormat(
        System.out, format);
    }
    // The configuration printed is the one carried in the same createVpnConnection response.
    configurationOutputter.output(rsp.getResponse().getCustomerGatewayConfiguration());
    out.printRequestId(System.out, rsp);
    return true;
  }

  @Override
  protected void parseOpts(final String[] args) {
    super.parseOpts(args);
  }

  /**
   * Only presence is checked here. The values themselves, such as the type, go to the service
   * unchecked.
   */
  protected void validateParameters() {
    assertOptionSet("type");
    assertOptionSet("customer-gateway");
    assertOptionSet("vpn-gateway");
  }

  public static void main(String[] args) {
    new CreateVpnConnection(args).invoke();
  }
}
