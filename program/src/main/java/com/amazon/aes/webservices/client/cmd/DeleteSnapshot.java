/*
 * Deletes a snapshot whose ID is the single positional argument. invokeOnline validates the
 * argument, calls deleteSnapshot, and prints the snapshot ID and the request ID only when the
 * response is true. A false response yields no output and a false result.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

public class DeleteSnapshot extends BaseCmd {

    public DeleteSnapshot(String[] args) {
        super("ec2delsnap", "ec2-delete-snapshot");
        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        Options o = new Options();
        return o;
    }

    protected String getOptionString() {
        return "SNAPSHOT";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Delete a previously created snapshot.");
        System.out.println("     The SNAPSHOT parameter identifies the completed snapshot to be deleted.");
    }

    @Override
    public void printOptions() {
        super.printOptions();
    }

    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Runs before the element 0 read on the next line.
        assertNonOptionSet("SNAPSHOT");
        String snapshotId = getNonOptions()[0];

        // Extra positional arguments are only warned about; just the first is used.
        warnIfTooManyNonOptions();

        RequestResultPair< Boolean > rsp = jec2.deleteSnapshot(snapshotId);
        if (rsp.getResponse()) {
            // Echoes the ID the user supplied, not a value taken from the response.
            out.outputSnapshot(System.out, snapshotId);
            out.printRequestId(System.out, rsp);
            return true;
        } else {
            // On a false response no request ID is printed either.
            return false;
        }
    }

    public static void main(String[] args) {
        new DeleteSnapshot(args).invoke();
    }
}
