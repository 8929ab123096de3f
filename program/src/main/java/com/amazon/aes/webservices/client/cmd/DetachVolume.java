/*
 * Implements ec2detvol, which detaches a volume. The volume ID is the first positional argument.
 * -i/--instance and -d/--device narrow the detach, and -f/--force requests a forced one.
 * invokeOnline validates these, calls Jec2, and prints the returned attachment description and the
 * request ID. It returns false if Jec2 gives no result pair.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.AttachmentDescription;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

/**
 * Class that implements the Detach Volume EC2 command.
 */
public class DetachVolume extends BaseCmd {
    private static final String[] FORCE_DESC = {
        "Forcefully disconnect VOLUME from INSTANCE.",
        "WARNING: This can lead to data loss or a corrupted file system.",
        "         Use this option only as a last resort to detach a volume",
        "         from a failed instance.  The instance will not have an",
        "         opportunity to flush file system caches nor file system",
        "         meta data."
    };

    private static final String[] DEVICE_DESC = {
        "A device name as which the VOLUME is exposed inside INSTANCE."
    };

    private static final String[] INSTANCE_DESC = {
        "The running instance to which the volume is attached."
    };

    /**
     * From BaseCmd - Constructor.
     *
     * @param args Command-line arguments
     */
    public DetachVolume(String[] args) {
        super("ec2detvol", "ec2-detach-volume");

        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        Options result = new Options();

        // -i and -d take a value, while -f is registered with createOption and is only tested for
        // presence.
        result.addOption(createOptionWithArgs("i", "instance",
                INSTANCE_DESC, "INSTANCE"));

        result.addOption(createOptionWithArgs("d", "device",
                DEVICE_DESC, "DEVICE"));

        result.addOption(createOption("f", "force",
                FORCE_DESC));

        return result;
    }

    @Override
    protected String getOptionString() {
        return "VOLUME [-i INSTANCE [-d DEVICE]] [-f|--force]";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Detach an attached volume, forcefully if indicated, "
                + "from the specified instance.");
        System.out.println("     The VOLUME parameter specifies the volume which to detach.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("instance");
        printOption("device");
        printOption("force");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // The device depends on the instance: a command line with -d DEVICE but no -i fails the
        // instance check, while -i alone, or neither option, passes.
        assertNonOptionSet("VOLUME");
        if (isOptionSet("device")) {
            assertOptionSet("instance");
        }
        warnIfTooManyNonOptions();

        String volume = getNonOptions()[0];
        // Instance and device are both optional, so either may be absent when passed to Jec2.
        String instance = getOptionValue("instance");
        String device = getOptionValue("device");
        // Autoboxed from isOptionSet, and false when -f is not given.
        Boolean force = isOptionSet("force");

        RequestResultPair<AttachmentDescription> rsp =
                jec2.detachVolume(volume, instance, device, force);

        // A null pair skips printing and makes the command return false instead of true.
        if ( rsp != null ) {
            out.output(System.out, rsp.getResponse());
            out.printRequestId(System.out, rsp);
            return true;
        }

        return false;
    }

    public static void main(String[] args) {
        new DetachVolume(args).invoke();
    }
}
