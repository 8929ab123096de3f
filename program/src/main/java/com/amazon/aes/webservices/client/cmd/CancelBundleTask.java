/*
 * Cancels a bundle task by its ID through Jec2 and prints the returned task and the request ID. It
 * takes no options of its own, only the single BUNDLE argument.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.BundleInstanceTask;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

public class CancelBundleTask extends BaseCmd {

    /** Cancel a bundle task. */
    public CancelBundleTask(String[] args) {
        super("ec2cbun", "ec2-cancel-bundle-task");
        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
    	// Empty set: the command adds no flags beyond those BaseCmd registers, and the bundle ID
    	// is positional.
    	Options result = new Options();
    	return result;
    }

    @Override
    protected String getOptionString() {
    	return "BUNDLE";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Cancel an pending or in-progress bundle task. The task will be");
        System.out.println("     aborted if possible and, if necessary, the instance will be");
        System.out.println("     restarted.");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // The ID is required before it is read at index 0; warnIfTooManyNonOptions only warns
        // about extra arguments.
        assertNonOptionSet("BUNDLE");
        String bundleId = getNonOptions()[0];
        warnIfTooManyNonOptions();

        // The response holds the updated bundle task, which is printed as-is.
        RequestResultPair<BundleInstanceTask> rsp = jec2
                .cancelBundleTask(bundleId);
        out.output(System.out, rsp.getResponse());
        out.printRequestId(System.out, rsp);

        return true;
    }

    /** Main method. */
    public static void main(String[] args) {
        new CancelBundleTask(args).invoke();
    }

}
