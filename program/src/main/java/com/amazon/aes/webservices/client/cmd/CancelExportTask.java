/*
 * Command-line tool that cancels one export task, whose ID is the first positional argument. With
 * no options registered, parsing only gathers positional arguments. invokeOnline reads the ID and
 * calls cancelExportTask. It prints the task ID and request ID only when the service reports true.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

/**
 * Command-line interface to cancel an export task.
 */
public class CancelExportTask extends BaseCmd {
    public CancelExportTask(String[] args) {
        // Short and long command names for BaseCmd. The empty option set must be registered by
        // init before parseOpts runs.
        super("ec2cxt", "ec2-cancel-export-task");

        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        return new Options();
    }

    @Override
    protected String getOptionString() {
        return "EXPORT-TASK";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Cancels an active export task.");
        System.out.println("     The EXPORT-TASK parameter identifies the export task to cancel.");
        System.out.println("     Deletes any temporary resources (such as AMIs or snapshots) which were");
        System.out.println("     created by the task.");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Validate that the required argument is present
        String exportTaskId = null;
        try {
            // An empty argument array makes index 0 throw, and that becomes a missing EXPORT-TASK
            // error. Only the first argument is used, and extras pass through
            // warnIfTooManyNonOptions.
            exportTaskId = getNonOptions()[0];
            warnIfTooManyNonOptions();
        } catch (ArrayIndexOutOfBoundsException ax) {
            throw new GeneralError("Required Argument 'EXPORT-TASK' missing (-h for usage). ");
        }

        // Query EC2
        RequestResultPair<Boolean> rsp = jec2.cancelExportTask(exportTaskId);

        // Format and print the results
        if (rsp.getResponse()) {
            // Printed only when the service answered true. Otherwise false is returned with no
            // output.
            out.outputExportTask(System.out, exportTaskId);
            out.printRequestId(System.out, rsp);
            return true;
        } else {
            return false;
        }
    }

    public static void main(String[] args) {
        // The constructor parses the arguments, and invoke then runs the command.
        CancelExportTask cmd = new CancelExportTask(args);
        cmd.invoke();
    }

}
