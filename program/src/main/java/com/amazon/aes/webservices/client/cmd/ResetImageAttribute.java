/*
 * Implements the ec2-reset-image-attribute command, also run as ec2ratt; launch permission, chosen
 * with -l/--launch-permission, is the only attribute it can reset. The constructor registers that
 * option and parses the arguments. invokeOnline reads the image ID, requires exactly one reset
 * option, resolves the attribute type and calls Jec2.resetImageAttribute. The image ID and
 * attribute are printed only when the service reports success, and the request ID is printed in
 * every case.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.ImageAttribute;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class ResetImageAttribute extends ImageAttributeBaseCmd {

    private static final String PROFILE_DESC =
        "Reset the OS-profile associated with the AKI.";

    private static final String RAMDISK_DESC =
        "Reset the ramdisk id the AMI will be launched with.";

    private static final String KERNEL_DESC =
        "Reset the kernel id the AMI will be launched with.";
    
    private static final String BLOCK_DEVICE_MAPPING_DESC =
        "Reset the block-device mapping associated with the " +
        "specified AMI.";
    
    private static final String LAUNCH_PERMISSION_DESC =
        "Reset launch permissions granted on your AMI.";

    public ResetImageAttribute(String args[]) {
        super("ec2rimatt", new String[] { "ec2-reset-image-attribute",
                                          "ec2ratt"                   });
        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {

        Options result = new Options();

        // OptionBuilder holds its settings statically until create is called, so the long name and
        // description must be set before create("l") builds the option.
        OptionBuilder.withLongOpt("launch-permission");
        OptionBuilder.withDescription(joinDescription(LAUNCH_PERMISSION_DESC));
        result.addOption(OptionBuilder.create("l"));

        return result;

    }

    protected String getOptionString() {
        return null;
    }
    
    /**
     * The single usage form: an image ID followed by -l.
     */
    protected List <String> getOptionStrings() {
        List <String> options = new ArrayList<String>();
        options.add("IMAGE -l"); 
        return options;
    }

    public void printOptions() {
        super.printOptions(true);
        printOption("launch-permission");
    }

    public void printDescription() {
        super.printDescription();
        System.out.println("     Reset an attribute of an Amazon Image. The IMAGE parameter is the ID of");
        System.out.println("     the Amazon Image to reset an attribute for. An Amazon Image may be:");
        System.out.println("     \t- an Amazon Machine Image (AMI) or");
        System.out.println("     \t- an Amazon Kernel  Image (AKI) or");
        System.out.println("     \t- an Amazon Ramdisk Image (ARI).");
    }
    
    protected boolean invokeOnline(Jec2 jec2, Outputter out)
    throws Exception {

        String imageId = getAmiId();
        // Together these require exactly one of RESET_ATTRIBUTE_ARGS, so a call without -l fails
        // before the service is contacted.
        assertAtLeastOneOptionSet(RESET_ATTRIBUTE_ARGS);
        assertOnlyOneOptionSet(RESET_ATTRIBUTE_ARGS);
        
        ImageAttribute.ImageAttributeType attributeType = getImageAttributeType(jec2);
        RequestResultPair<Boolean> rsp =
                jec2.resetImageAttribute(imageId, attributeType);
        // The boolean response gates the output and is also returned as the command's result.
        if (rsp.getResponse())
            out.output(System.out, imageId, attributeType);
        out.printRequestId(System.out, rsp);

        return rsp.getResponse();

    }
    
    public static final String[] RESET_ATTRIBUTE_ARGS = new String[] { "launch-permission" };

    /**
     * Maps the chosen option to its attribute type: launchPermission when -l is set, and
     * MissingArgument is thrown otherwise.
     */
    public ImageAttribute.ImageAttributeType getImageAttribute() {
        assertOnlyOneOptionSet(RESET_ATTRIBUTE_ARGS);
        if (isOptionSet("launch-permission"))
            return ImageAttribute.ImageAttributeType.launchPermission;
        else
            throw new MissingArgument("launch-permission");
    }

    public static void main(String[] args) {
        new ResetImageAttribute(args).invoke();
    }

}
