/*
 * Command that creates an image from an instance. It takes the instance id as the first non-option
 * argument and requires --name. It accepts an optional description, a --no-reboot flag and any
 * number of --block-device-mapping entries. The mappings are parsed into descriptions, everything
 * is sent in one createImage call, and the new image id is printed followed by the request id.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.BlockDeviceMappingDescription;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class CreateImage extends BaseCmd {

    private static final String[] NAME_DESC = { "The name of the image." };
    private static final String[] DESCRIPTION_DESC = { "The description of the image." };
    private static final String[] NO_REBOOT_DESC = { "If specified, the instance will not be rebooted during the bundle", "process." };

    // Constructor

    /**
     * Constructor
     */
    public CreateImage(final String[] args) {
        super("ec2cim", "ec2-create-image");
        init(getOptions());
        parseOpts(args);
    }

    /**
     * Returns command-line options.
     */
    private Options getOptions() {
        Options result = new Options();

        result.addOption(createOptionWithArgs("n", "name", joinDescription(NAME_DESC), "NAME"));
        result.addOption(createOptionWithArgs("d", "description", joinDescription(DESCRIPTION_DESC), "DESCRIPTION"));

        // A null short name and no argument make this a long-only flag; only its presence is
        // checked in invokeOnline.
        result.addOption(new Option(null, "no-reboot", false, joinDescription(NO_REBOOT_DESC)));

        // Unlike the other options, this description is an inherited constant used directly,
        // without joinDescription.
        result.addOption(createOptionWithArgs("b", "block-device-mapping", BLOCK_DEVICE_MAPPING_DESC, "MAPPING"));
        return result;
    }

    protected String getOptionString() {
        return "INSTANCE";
    }

    /**
     * Prints out the description.
     */
    public void printDescription() {
        super.printDescription();

        System.out.println("     Creates an Amazon EBS-backed AMI from a running or stopped instance.");
    }

    /**
     * Prints out the options.
     */
    public void printOptions() {
        super.printOptions(true);

        printOption("name");
        printOption("description");
        printOption("no-reboot");
        printOption("block-device-mapping");
    }

    /**
     * the main part: invoke CreateImage
     */
    protected boolean invokeOnline(final Jec2 jec2, final Outputter out) throws Exception {
        // With no non-option arguments the id is null. Arguments after the first are ignored.
        String instanceId = getNonOptions().length > 0 ? getNonOptions()[0] : null;
        if ((instanceId == null || "".equals(instanceId))) {
            throw new MissingNonOption("instance");
        }
        String name = getOptionValue("name");
        // An empty --name is treated the same as an absent one. The instance check above runs
        // first, so a missing instance is reported before a missing name.
        if (name == null || "".equals(name)) {
            throw new MissingArgument("name");
        }
        // getBlockDeviceMapping turns null or empty input into an empty list, so createImage
        // always receives a list.
        List<BlockDeviceMappingDescription> blockDeviceMapping = getBlockDeviceMapping(getOptionValues("block-device-mapping"));
        String description = getOptionValue("description");
        // The no-reboot flag is passed as true only when the option appears on the command line.
        RequestResultPair<String> rsp = jec2.createImage(instanceId, name, description, isOptionSet("no-reboot"), blockDeviceMapping);

        out.outputImageId(System.out, rsp.getResponse());
        out.printRequestId(System.out, rsp);
        return true;
    }

    protected List<BlockDeviceMappingDescription> getBlockDeviceMapping(final String[] blockDeviceOptions) {
        List<BlockDeviceMappingDescription> blockDevices = new ArrayList<BlockDeviceMappingDescription>();
        if (blockDeviceOptions != null && blockDeviceOptions.length != 0) {
            for (String blockDeviceOption : blockDeviceOptions) {
                try {
                    // Each entry is parsed in order. The first one whose parse throws anything
                    // stops the loop and is reported by value as an invalid block-device-mapping.
                    blockDevices.add(BlockDeviceMappingDescription.valueOf(blockDeviceOption));
                } catch (Exception e) {
                    throw new InvalidArgument("block-device-mapping", blockDeviceOption);
                }
            }
        }
        return blockDevices;
    }

    /**
     * main entry
     */
    public static void main(final String[] args) {
        new CreateImage(args).invoke();
    }

}
