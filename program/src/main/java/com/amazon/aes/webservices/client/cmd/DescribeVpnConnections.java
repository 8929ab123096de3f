/*
 * Implements ec2dvpn, which describes VPN connections and can also print each connection's
 * customer gateway configuration. It registers a repeatable filter option plus the long-only
 * format and stylesheet options. invokeOnline first picks a configuration outputter from the
 * stylesheet or the format, then fetches the connections through Jec2. For each connection it
 * prints the connection, its telemetry entries, its routes and then its gateway configuration
 * through that outputter. The request ID is printed once, after all connections.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.service.CustomerGatewayConfigurationService;
import com.amazon.aes.service.impl.CustomerGatewayConfigurationServiceImpl;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.VgwTelemetryDescription;
import com.amazon.aes.webservices.client.VpnConnectionDescription;
import com.amazon.aes.webservices.client.VpnRouteDescription;

import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * VPN Connection Description Command.
 */
public class DescribeVpnConnections extends BaseCmd {

    /**
     * Help text for --format, one printed line per element; the right-hand column gives the FORMAT
     * value for each entry.
     */
    private static final String[] OUTPUT_FORMAT_DESC = {
        "Causes the response to include customer gateway configuration",
        "information, in the format specified by this option. The options",
        "include:",
        "",
        "Format Name                  FORMAT Option",
        "Cisco IOS                    cisco-ios-isr",
        "Juniper JunOS                juniper-junos-j",
        "Juniper ScreenOS (v6.1)      juniper-screenos-6.1",
        "Juniper ScreenOS (v6.2+)     juniper-screenos-6.2",
        "Human readable               generic",
        "Native XML                   xml"
    };

    private static final String STYLESHEET_DESC = "A custom stylesheet for the formatting of the configuration.";
    
    /**
     * Each command instance creates its own configuration service, which supplies the outputter
     * for the per-connection gateway configuration.
     */
    private CustomerGatewayConfigurationService configurationService = new CustomerGatewayConfigurationServiceImpl();
    /**
     * format and stylesheet are filled from the options in invokeOnline, not at parse time, so
     * they stay null until the command runs.
     */
    private String format;
    private String stylesheet;

    /**
     * From BaseCmd - Constructor.
     * @param args command-line arguments passed to program
     */
    public DescribeVpnConnections(String[] args) {
        super("ec2dvpn", "ec2-describe-vpn-connections");

        init(getOptions());
        parseOpts(args);
    }

    @Override
    protected String getOptionString() {
        return "[ VPN_CONNECTION ... ] [SPECIFIC OPTIONS]";
    }

    private Options getOptions() {
        Options options = new Options();

        OptionBuilder.withLongOpt("filter");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("FILTER");
        OptionBuilder.withDescription(joinDescription("Add a filter criterion " +
                "for the result-set."));
        options.addOption(OptionBuilder.create("F"));

        OptionBuilder.withLongOpt("format");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("FORMAT");
        OptionBuilder.withDescription(joinDescription(OUTPUT_FORMAT_DESC));
        // create() without a short name makes this a long-only option, usable only as --format;
        // the same holds for --stylesheet below.
        options.addOption(OptionBuilder.create());
        
        OptionBuilder.withLongOpt("stylesheet");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("STYLESHEET");
        OptionBuilder.withDescription(joinDescription(STYLESHEET_DESC));
        options.addOption(OptionBuilder.create());

        return options;
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Gives you information about one or more VPN connections. The");
        System.out.println("     VPN_CONNECTION parameters, if specified, are the IDs of the VPN");
        System.out.println("     connections to describe.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("filter");
        printOption("format");
        printOption("stylesheet");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        validateParameters();

        // Either value may be absent, and the test below decides which one drives the
        // configuration output.
        format = getOptionValue("format");
        stylesheet = getOptionValue("stylesheet");
        
        CustomerGatewayConfigurationService.ConfigurationOutputter configurationOutputter = null;
        
        // A custom stylesheet takes precedence over the named format
        if (stylesheet != null && !"".equals(stylesheet)) {
            // Reached only for a non-empty stylesheet: the outputter is looked up by the
            // stylesheet's location and writes to standard output.
            configurationOutputter = configurationService.getConfigurationOutputterByLocation(System.out, stylesheet);
        } else {
            // Taken when the stylesheet is null or empty, for example --format generic with no
            // stylesheet. format itself may still be null here if neither option was given.
            configurationOutputter = configurationService.getConfigurationOutputterByFormat(System.out, format);
        }
        
        // The outputter is chosen before the request is sent, so if the lookup throws, the command
        // stops before Jec2 is called.
        RequestResultPair<List<VpnConnectionDescription>> rsp =
                jec2.describeVpnConnections(getFilterMap(true), getNonOptions());

        for (VpnConnectionDescription vpnConnection : rsp.getResponse()) {
            out.output(System.out, vpnConnection);
            
            // Telemetry and routes may be null on a connection, and these checks skip them instead
            // of iterating a null list.
            if (vpnConnection.getVgwTelemetry() != null) {
                for (VgwTelemetryDescription item : vpnConnection.getVgwTelemetry()) {
                    out.output(System.out, item);    
                }
            }
            
            if(vpnConnection.getRoutes() != null) {
                for (VpnRouteDescription item : vpnConnection.getRoutes()) {
                    out.output(System.out, item);
                }
            }
            // The gateway configuration is printed last for each connection, after its telemetry
            // and routes, which keeps each connection's output grouped together.
            configurationOutputter.output(vpnConnection.getCustomerGatewayConfiguration());
        }
        out.printRequestId(System.out, rsp);
        return true;
    }

    protected void validateParameters() {
    }

    @Override
    protected void parseOpts(String[] args) {
        super.parseOpts(args);
    }

    public static void main(String[] args) {
        new DescribeVpnConnections(args).invoke();
    }

}
