/*
 * Implements ec2-attach-classic-link-vpc, which links an EC2-Classic instance to a VPC through one
 * or more of that VPC's security groups. Construction registers the -c/--vpc, -i/--instance and
 * -g/--group-id options and parses the arguments. invokeOnline validates that all three are set,
 * copies their values into fields, calls Jec2 and prints the boolean result followed by the
 * request ID. The command uses no positional argument.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Command line utility to attach a VPC to an instance
 * ec2-attach-classic-link-vpc -c vpc-aaaa1111 -i i-38fc6d15 -g sg-002cb168
 */
public class AttachClassicLinkVpc extends BaseCmd {

    /**
     * These help strings are passed through joinDescription when each option is built in
     * getOptions.
     */
    private static final String VPC_DESC =
            "The ID of the ClassicLink-enabled VPC.";

    private static final String INSTANCE_DESC =
            "The ID of the EC2-Classic instance to link the ClassicLink-enabled VPC.";

    private static final String GROUP_ID_DESC =
      "The ID of a VPC's security group. " +
            "You cannot specify a security group from a different VPC. " +
            "You can specify more than one group in the request.";

    private String vpcId;
    private String instanceId;

    /**
     * Holds every value given for -g, since one request may name several groups.
     */
    private String[] groupIds;

    public AttachClassicLinkVpc(String[] args) {
        super("ec2attachcl", "ec2-attach-classic-link-vpc");
        init(getOptions());
        parseOpts(args);
    }

    @Override
    protected String getOptionString() {
        return "-c VPC -g SECURITY_GROUP -i INSTANCE_ID";
    }

    private Options getOptions() {
        Options options = new Options();

        OptionBuilder.withLongOpt("vpc");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("VPC");
        OptionBuilder.withDescription(joinDescription(VPC_DESC));
        options.addOption(OptionBuilder.create("c"));

        OptionBuilder.withLongOpt("instance");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("INSTANCE");
        OptionBuilder.withDescription(joinDescription(INSTANCE_DESC));
        options.addOption(OptionBuilder.create("i"));

        // With hasArgs, -g accepts several values, which getOptionValues later returns as an
        // array.
        OptionBuilder.withLongOpt("group-id");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("GROUP_ID");
        OptionBuilder.withDescription(joinDescription(GROUP_ID_DESC));
        options.addOption(OptionBuilder.create("g"));

        return options;
    }

    public void printDescription() {
        super.printDescription();
        System.out.println("     Links an EC2-Classic instance to a ClassicLink-enabled VPC " +
                "through one or more of the VPC's security groups. You cannot " +
                "link an EC2-Classic instance to more than one VPC at a time.");
    }

    public void printOptions() {
        super.printOptions(true);

        printOption("vpc");
        printOption("instance");
        printOption("group-id");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Validation comes first, so the reads below only run once every required option has been
        // checked.
        validateParameters();

        vpcId = getOptionValue("vpc");
        instanceId = getOptionValue("instance");
        groupIds = getOptionValues("group-id");

        // Arguments go in the order instance, VPC, groups, which differs from the -c, -i, -g order
        // on the command line.
        RequestResultPair<Boolean> rsp = jec2.attachClassicLinkVpc(instanceId, vpcId, groupIds);

        // The Boolean response is unboxed here, so a null response would throw
        // NullPointerException before anything is printed.
        out.output(System.out, rsp.getResponse().booleanValue());
        out.printRequestId(System.out, rsp);

        return true;
    }

    protected void parseOpts(String[] args) {
        super.parseOpts(args);
    }

    /**
     * Passes stray positional arguments to warnIfTooManyNonOptions, then requires each of the
     * three options in turn.
     */
    protected void validateParameters() {
        warnIfTooManyNonOptions();
        assertOptionSet("vpc");
        assertOptionSet("instance");
        assertOptionSet("group-id");
    }

    public static void main(String[] args) {
        new AttachClassicLinkVpc(args).invoke();
    }
}
