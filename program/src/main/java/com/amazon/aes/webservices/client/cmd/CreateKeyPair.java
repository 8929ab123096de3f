/*
 * Runs as a command-line entry for creating a key pair. main constructs the command, whose
 * constructor registers no options of its own and parses the arguments, and then calls invoke.
 * invokeOnline takes the first non-option argument as the key name, sends the create request, and
 * prints the returned name, fingerprint and key material, followed by the request id.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.KeyPairInfo;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

/**
 * Creates a key pair under the name KEY and prints its name, fingerprint and private key, which
 * the service does not keep.
 */
public class CreateKeyPair extends BaseCmd {

    public CreateKeyPair(String[] args) {
        super("ec2addkey", "ec2-create-keypair");
        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        return new Options();
    }

    protected String getOptionString() {
        return "KEY";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Create a new keypair.");
        System.out.println("     The KEY parameter specifies the name of the keypair to create.");
        System.out.println("     The private key is printed; save it to a file to use the keypair.");
    }

    @Override
    public void printOptions() {
        super.printOptions();
    }

    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Checked before getNonOptions()[0] is read, since with no KEY argument that index would
        // be out of bounds.
        assertNonOptionSet("KEY");
        String keyName = getNonOptions()[0];

        // Only the first argument names the key; any further arguments are ignored apart from this
        // warning.
        warnIfTooManyNonOptions();

        RequestResultPair<KeyPairInfo> rsp = jec2.createKeyPair(keyName);
        KeyPairInfo keyPair = rsp.getResponse();
        out.outputKeyPair(System.out, keyPair.keyName, keyPair.keyFingerprint, keyPair.keyMaterial);
        out.printRequestId(System.out, rsp);
        return true;
    }

    public static void main(String[] args) {
        new CreateKeyPair(args).invoke();
    }
}
