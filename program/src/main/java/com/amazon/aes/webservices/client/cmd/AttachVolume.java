/*
 * Implements ec2-attach-volume, which attaches the volume named by the first positional argument
 * to an instance as a given device. The constructor registers -i/--instance and -d/--device and
 * parses the arguments. invokeOnline checks that the volume, instance and device are all present,
 * calls Jec2.attachVolume, and prints the returned attachment description with the request ID. Its
 * return value depends on whether the service returned a description.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.AttachmentDescription;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Runnable command line utility to attach a volume to an instance
 * <p>
 * Usage: <code>ec2-attach-volume VOLUME -i INSTANCE -d DEVICE</code><p>
 */
public class AttachVolume extends BaseCmd {

    private static final String DEVICE_DESC
        = "A device name as which to expose VOLUME inside INSTANCE.";

    private static final String INSTANCE_DESC
        = "A running instance to which to attach VOLUME.";

    /**
     * Argument names shown in the help text for the -i and -d options.
     */
    private static final String INSTANCE_ARG = "INSTANCE";
    private static final String DEVICE_ARG = "DEVICE";

    /** CTOR */
    public AttachVolume(String[] args) {
        super("ec2attvol", "ec2-attach-volume");
        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        Options result = new Options();

        OptionBuilder.withLongOpt("instance");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName(INSTANCE_ARG);
        // The descriptions are passed as they stand here, not through joinDescription.
        OptionBuilder.withDescription(INSTANCE_DESC);
        result.addOption(OptionBuilder.create("i"));

        OptionBuilder.withLongOpt("device");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName(DEVICE_ARG);
        OptionBuilder.withDescription(DEVICE_DESC);
        result.addOption(OptionBuilder.create("d"));

        return result;
    }

    /**
     * Get option string for this command class
     */
    protected String getOptionString() {
        return "VOLUME -i INSTANCE -d DEVICE";
    }

    /**
     * Description printer
     */
    public void printDescription() {
        super.printDescription();
        System.out.println("     Attach an available volume to an instance as a specific device.");
        System.out.println("     The VOLUME parameter specifies an available volume to attach.");
    }

    /**
     * Options printer
     */
    public void printOptions() {
        super.printOptions();
        printOption("instance");
        printOption("device");
    }

    /**
     * Invoker for EC2 API
     */
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // These checks precede the read of getNonOptions()[0], so the volume ID is only taken when
        // one was supplied.
        assertNonOptionSet("VOLUME");
        assertOptionSet("instance");
        assertOptionSet("device");
        warnIfTooManyNonOptions();

        String volumeId = getNonOptions()[0];
        String instanceId = getOptionValue("instance");
        String device = getOptionValue("device");

        RequestResultPair<AttachmentDescription> rsp =
            jec2.attachVolume(volumeId, instanceId, device);

        // A null response returns false and prints nothing, not even the request ID; a non-null
        // response is printed and returns true.
        if (rsp.getResponse() != null) {
            out.output(System.out, rsp.getResponse());
            out.printRequestId(System.out, rsp);
            return true;
        }

        return false;
    }

    /** Main method for running command */
    public static void main(String[] args) {
        new AttachVolume(args).invoke();
    }
}
