/*
 * Command-line tool that cancels one conversion task, named by the first positional argument. No
 * options of its own are registered, so parsing only collects positional arguments. invokeOnline
 * reads the ID and sends the delete request. It prints the task ID and request ID only when the
 * service answers true.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

/**
 * Command that cancels a conversion task.
 */
public class CancelConversionTask extends BaseCmd {

    public CancelConversionTask(String[] args) {
        // Short and long command names for BaseCmd. init registers the empty option set before
        // parseOpts reads args.
        super("ec2cct", "ec2-cancel-conversion-task");

        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        return new Options();
    }

    @Override
    protected String getOptionString() {
        return "Task-ID";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Deletes a conversion task. Any resources associated with this task,");
        System.out.println("     including partially transferred volumes or instances, will be");
        System.out.println("     permanently deleted.");
        System.out.println("     The Task-ID parameter identifies the (active) task to be deleted");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Validate that the required argument is present
        String taskId = null;
        try {
            // Indexing an empty argument array throws, and the catch turns that into a missing
            // Task-ID error. Only the first argument is used, and any extras go to
            // warnIfTooManyNonOptions.
            taskId = getNonOptions()[0];
            warnIfTooManyNonOptions();
        } catch (ArrayIndexOutOfBoundsException ax) {
            throw new GeneralError("Required Argument 'Task-ID' missing (-h for usage). ");
        }

        /* Query EC2 */
        RequestResultPair<Boolean> rsp = jec2.deleteConversionTask(taskId);

        // Format and print the results
        if (rsp.getResponse()) {
            // Reached when the service returned true. A false answer returns false with nothing
            // printed.
            out.outputConversionTask(System.out, taskId);
            out.printRequestId(System.out, rsp);
            return true;
        } else {
            return false;
        }
    }

    public static void main(String[] args) {
        // The constructor parses the arguments, and invoke then runs the command.
        CancelConversionTask cmd = new CancelConversionTask(args);
        cmd.invoke();
    }
}
