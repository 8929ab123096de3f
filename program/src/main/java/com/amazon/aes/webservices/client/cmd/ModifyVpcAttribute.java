/*
 * Command-line tool that turns DNS support or DNS hostnames on or off for one VPC. invokeOnline
 * requires --vpc and checks the two attribute options with assertOnlyOneOptionSet. It maps
 * whichever option is set to a VpcAttributeType and a boolean value and sends them to
 * modifyVpcAttribute. The service's boolean reply is printed along with the request ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.VpcAttributeType;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Command line client to modify VPC attributes.
 */
public class ModifyVpcAttribute extends BaseCmd {
    private static final String VPC_DESC = "The ID of a VPC.";

    private static final String DNS_SUPPORT = "dns-support";

    private static final String[] DNS_SUPPORT_DESC = new String[] {
            "Whether the DNS resolution provided by Amazon is supported for the VPC.",
            "Specify true to enable this DNS resolution, or false to disable it."
    };

    private static final String DNS_HOSTNAMES = "dns-hostnames";

    private static final String[] DNS_HOSTNAMES_DESC = new String[] {
            "Whether DNS hostnames are supported for the instances launched in this VPC.",
            "Specify true to enable DNS hostnames, or false to disable them. This option",
            "isn't valid if dns-support is false."
    };

    public ModifyVpcAttribute(String[] args) {
        super("ec2mva", "ec2-modify-vpc-attribute");
        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        Options options = new Options();

        OptionBuilder.withLongOpt("vpc");
        OptionBuilder.hasArgs();
        OptionBuilder.withDescription(joinDescription(VPC_DESC));
        // --vpc (-c) carries the VPC ID; invokeOnline reads a single value from it with
        // getOptionValue.
        options.addOption(OptionBuilder.create("c"));

        OptionBuilder.withLongOpt(DNS_SUPPORT);
        OptionBuilder.hasArgs();
        OptionBuilder.withDescription(joinDescription(DNS_SUPPORT_DESC));
        options.addOption(OptionBuilder.create("s"));

        OptionBuilder.withLongOpt(DNS_HOSTNAMES);
        OptionBuilder.hasArgs();
        OptionBuilder.withDescription(joinDescription(DNS_HOSTNAMES_DESC));
        options.addOption(OptionBuilder.create("d"));

        return options;
    }

    @Override
    protected String getOptionString() {
        return "-c VPC (--dns-support true|false) (--dns-hostnames true|false)";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Modifies the attributes of a VPC.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("vpc");
        printOption(DNS_SUPPORT);
        printOption(DNS_HOSTNAMES);
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out)
            throws Exception {
        assertOptionSet("vpc");
        String vpcId = getOptionValue("vpc");

        // Only one of the two DNS options may be given per call, so each request changes a single
        // VPC attribute.
        assertOnlyOneOptionSet(new String[] {DNS_SUPPORT, DNS_HOSTNAMES});
        
        VpcAttributeType type = null;
        Boolean value = null;
        
        // dns-support is tested first and maps to enableDnsSupport, while dns-hostnames maps to
        // enableDnsHostnames; each value comes from getBooleanOption.
        if (isOptionSet(DNS_SUPPORT)) {
            type = VpcAttributeType.enableDnsSupport;
            value = getBooleanOption(DNS_SUPPORT);
        } else if (isOptionSet(DNS_HOSTNAMES)) {
            type = VpcAttributeType.enableDnsHostnames;
            value = getBooleanOption(DNS_HOSTNAMES);
        }

        RequestResultPair<Boolean> rsp = jec2.modifyVpcAttribute(vpcId, type, value);
        // The reply is printed whether it is true or false, and the command returns true whatever
        // the reply.
        out.output(System.out, rsp.getResponse().booleanValue());
        out.printRequestId(System.out, rsp);
        return true;
    }

    public static void main(String[] args) {
        new ModifyVpcAttribute(args).invoke();
    }
}
