/*
 * Implements ec2detachcl, which unlinks an EC2-Classic instance from a VPC. The constructor
 * registers and parses two options, -c/--vpc and -i/--instance. invokeOnline requires both, reads
 * them into fields, asks Jec2 to detach, and prints the boolean result and the request ID. No
 * positional arguments are used.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DetachClassicLinkVpc extends BaseCmd {
    public DetachClassicLinkVpc(String[] args) {
        super("ec2detachcl", "ec2-detach-classic-link-vpc");
        init(getOptions());
        parseOpts(args);
    }
    
    private static final String VPC_DESC = "The ID of the VPC to which the instance is linked.";

    private static final String INSTANCE_DESC = "The ID of the instance to unlink from the VPC.";
    /**
     * Filled from the options in invokeOnline after validation, and null until the command runs.
     */
    private String vpcId;
    private String instanceId;

    @Override
    protected String getOptionString() {
        return "-c VPC -i INSTANCE_ID";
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
        
        return options;
    }
    
    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Unlinks (detaches) an EC2-Classic instance from a VPC. After the instance has been unlinked, the VPc's security groups are no longer associated with it.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("vpc");
        printOption("instance");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Validation runs before the values are read, so both IDs are checked as set before they
        // reach Jec2. Extra positional arguments only produce a warning.
        validateParameters();
        
        vpcId = getOptionValue("vpc");
        instanceId = getOptionValue("instance");
        
        // Jec2 takes the instance ID first and the VPC ID second, the reverse of the order in
        // which the options are declared.
        RequestResultPair<Boolean> rsp = jec2.detachClassicLinkVpc(instanceId, vpcId);
        
        // The response is unboxed with booleanValue, so it must be non-null here.
        out.output(System.out, rsp.getResponse().booleanValue());
        out.printRequestId(System.out, rsp);
        return true;
    }

    @Override
    protected void parseOpts(String[] args) {
        super.parseOpts(args);
    }

    protected void validateParameters() {
        warnIfTooManyNonOptions();
        assertOptionSet("vpc");
        assertOptionSet("instance");
    }

    public static void main(String[] args) {
        new DetachClassicLinkVpc(args).invoke();
    }

}
