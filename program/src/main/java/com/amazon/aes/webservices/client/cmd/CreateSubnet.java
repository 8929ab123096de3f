/*
 * Creates a subnet in an existing VPC from the command line. The constructor registers -c/--vpc,
 * -i/--cidr and -z/--availability-zone, then parses the arguments. invokeOnline first checks that
 * the VPC and CIDR are present. It copies the three option values into instance fields, passes
 * them to a single createSubnet request, and prints the subnet and request id.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.SubnetDescription;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class CreateSubnet extends BaseCmd {
    /**
     * Single-string help texts, passed through joinDescription when the options are built.
     */
    private static final String VPC_DESC =
        "The ID of the VPC where you want to create the subnet.";
    private static final String CIDR_DESC =
        "The CIDR block you want the subnet to cover.";
    private static final String AVAILABILITY_ZONE_DESC =
        "The availability zone you want the subnet in.";

    /**
     * These fields are null until invokeOnline fills them from the parsed options; no other shown
     * method reads them.
     */
    private String vpcId;
    private String cidr;
    private String availabilityZone;

    /**
     * Constructor
     *
     * @param args Command-line arguments to be parsed
     */
    public CreateSubnet(String[] args) {
        super("ec2addsubnet", "ec2-create-subnet");

        init(getOptions());

        parseOpts(args);
    }

    @Override
    protected String getOptionString() {
        // Usage line; invokeOnline does not require the zone.
        return "-c VPC -i CIDR -z ZONE";
    }

    private Options getOptions() {
        Options result = new Options();

        OptionBuilder.withLongOpt("vpc");
        // hasArgs() lets each option accept several values; only getOptionValue's result is used.
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("VPC");
        OptionBuilder.withDescription(joinDescription(VPC_DESC));
        result.addOption(OptionBuilder.create("c"));

        OptionBuilder.withLongOpt("cidr");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("CIDR");
        OptionBuilder.withDescription(joinDescription(CIDR_DESC));
        result.addOption(OptionBuilder.create("i"));

        OptionBuilder.withLongOpt("availability-zone");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("ZONE");
        OptionBuilder.withDescription(joinDescription(AVAILABILITY_ZONE_DESC));
        result.addOption(OptionBuilder.create("z"));

        return result;
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Creates a subnet in an existing VPC. If you add more than one subnet to a");
        System.out.println("     VPC. they're set up in a star topology with a router in the middle. The");
        System.out.println("     subnet's CIDR block can be the same as the VPC's CIDR block, or a subset");
        System.out.println("     of the VPC's CIDR block.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("vpc");
        printOption("cidr");
        printOption("availability-zone");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Only --vpc and --cidr are required. Without -z, availabilityZone is null and is sent as
        // null.
        validateParameters();
        vpcId = getOptionValue("vpc");
        cidr = getOptionValue("cidr");
        availabilityZone = getOptionValue("availability-zone");

        RequestResultPair<SubnetDescription> rsp =
            jec2.createSubnet(vpcId, cidr, availabilityZone);

        out.output(System.out, rsp.getResponse());
        out.printRequestId(System.out, rsp);

        return true;
    }

    protected void validateParameters() {
        assertOptionSet("vpc");
        assertOptionSet("cidr");
    }

    /**
     * Only delegates to BaseCmd. The constructor calls it, so any override here runs during
     * construction, before subclass fields are set.
     */
    protected void parseOpts(String[] args) {
        super.parseOpts(args);
    }

    /**
     * Entry point: builds the command from the arguments and runs BaseCmd's invoke flow.
     */
    public static void main(String[] args) {
        new CreateSubnet(args).invoke();
    }
}
