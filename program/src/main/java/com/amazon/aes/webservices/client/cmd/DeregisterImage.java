/*
 * Deregisters one image. invokeOnline checks that an IMAGE was given, takes the first non-option,
 * calls deregisterImage and prints the image ID and the returned request ID. The call returns only
 * a request ID and no Boolean to test, so the command prints and reports success whenever the call
 * returns without throwing.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;

import org.apache.commons.cli.Options;

/**
 * Deregisters the image given as the first non-option argument.
 */
public class DeregisterImage extends BaseCmd {

    public DeregisterImage(String[] args) {
        super("ec2dereg", "ec2-deregister");
        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        return new Options();
    }

    @Override
    protected String getOptionString() {
        return "IMAGE";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Deregister an Amazon Machine Image (AMI). Once deregistered, the AMI");
        System.out.println("     cannot be used to launch new instances.");
        System.out.println("     The IMAGE parameter is the ID of the AMI to deregister.");
    }

    @Override
    public void printOptions() {
        super.printOptions();
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        assertNonOptionSet("IMAGE");
        // The ID is read before the surplus-argument warning. Only this first non-option is
        // deregistered.
        String imageId = getNonOptions()[0];
        warnIfTooManyNonOptions();

        String requestId = jec2.deregisterImage(imageId);
        out.outputImageId(System.out, imageId);
        out.printRequestId(System.out, requestId);
        // An exception from deregisterImage propagates before this line, so reaching it means the
        // request was accepted.
        return true;
    }

    public static void main(String[] args) {
        new DeregisterImage(args).invoke();
    }
}
