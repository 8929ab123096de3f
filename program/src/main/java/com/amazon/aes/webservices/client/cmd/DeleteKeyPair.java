/*
 * Deletes a keypair named by the single positional argument. invokeOnline checks that the name is
 * present, warns about extra arguments, and calls deleteKeyPair. It echoes the key name and the
 * request ID only when the response is true.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

public class DeleteKeyPair extends BaseCmd {

    public DeleteKeyPair(String[] args) {
        super("ec2delkey", "ec2-delete-keypair");
        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        Options o = new Options();
        return o;
    }

    protected String getOptionString() {
        return "KEY";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Delete an existing keypair");
        System.out.println("     The KEY parameter specifies the name of the keypair to delete.");
    }

    @Override
    public void printOptions() {
        super.printOptions();
    }

    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Guards the read of element 0 on the next line.
        assertNonOptionSet("KEY");
        String keyName = getNonOptions()[0];

        // Only warns; extra arguments after the first are ignored rather than rejected.
        warnIfTooManyNonOptions();

        RequestResultPair< Boolean > rsp = jec2.deleteKeyPair(keyName);
        if (rsp.getResponse()) {
            // The key name printed is the one typed by the user, not a value read back from the
            // response.
            out.outputKeyID(System.out, keyName);
        	out.printRequestId(System.out, rsp);
            return true;
        } else {
            // A false response prints nothing and signals failure to the caller.
            return false;
        }
    }

    public static void main(String[] args) {
        new DeleteKeyPair(args).invoke();
    }
}
