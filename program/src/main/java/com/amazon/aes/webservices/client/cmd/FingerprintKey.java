package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.util.CryptoUtils;
import com.amazon.aes.webservices.client.InvalidKeyException;

import java.security.MessageDigest;
import java.security.spec.InvalidKeySpecException;

import org.apache.commons.cli.Options;

/**
 * Offline: prints the fingerprint of the private key in KEYFILE (PKCS#8, PEM), the same one that
 * ec2-create-keypair and ec2-describe-keypairs show for the key pair it belongs to: the SHA-1
 * digest of the key, in hex with a colon between bytes.
 */
public class FingerprintKey extends BaseCmd {

    public FingerprintKey(String[] args) {
        super("ec2fp", "ec2-fingerprint-key");
        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        return new Options();
    }

    protected String getOptionString() {
        return "KEYFILE";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Compute and display the fingerprint of a private key.");
        System.out.println("     The KEYFILE parameter specifies a file containing the private key.");
    }

    @Override
    protected boolean isOnline() {
        return false;
    }

    @Override
    protected boolean invokeOffline(Outputter out) throws Exception {
        assertNonOptionSet("KEYFILE");
        String keyFile = getNonOptions()[0];

        warnIfTooManyNonOptions();

        byte[] key;
        try {
            key = CryptoUtils.getKeyFromFile(keyFile).getEncoded();
        } catch (InvalidKeySpecException e) {
            throw new InvalidKeyException(keyFile);
        }
        StringBuilder fingerprint = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(key)) {
            fingerprint.append(fingerprint.length() == 0 ? "" : ":").append(String.format("%02x", b & 0xff));
        }
        out.output(System.out, fingerprint.toString());
        return true;
    }

    public static void main(String[] args) {
        new FingerprintKey(args).invoke();
    }
}
