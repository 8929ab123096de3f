/*
 * Command-line tool that fetches an instance's encrypted password data through Jec2, checks that
 * the -k file can be read as a private key, Base64-decodes the data, decrypts it with that key and
 * prints the result as UTF-8 text followed by the request id. Three failures each get their own
 * error before anything is printed: no password data, a key file that is not a valid key spec, and
 * data the key cannot decrypt. Options are registered and parsed in the constructor, before main
 * calls invoke.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.util.CryptoUtils;
import com.amazon.aes.webservices.client.InvalidKeyException;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.PasswordData;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.security.GeneralSecurityException;
import java.security.spec.InvalidKeySpecException;
import java.util.Base64;

import org.apache.commons.cli.Options;

/**
 * Prints the administrator password of the instance INSTANCE: the service keeps it encrypted with
 * the public key of the instance's key pair, and -k names the file of that pair's private key
 * (PKCS#8, PEM) that decrypts it.
 */
public class GetPassword extends BaseCmd {

    private static final String[] PRIV_LAUNCH_KEY_DESC = {
        "The file that contains the private key of the key pair the instance was",
        "launched with."
    };

    public GetPassword(String[] args) {
        super("ec2gpass", "ec2-get-password");
        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        Options result = new Options();
        result.addOption(createOptionWithArgs("k", PRIV_LAUNCH_KEY, PRIV_LAUNCH_KEY_DESC, "KEYFILE"));
        return result;
    }

    protected String getOptionString() {
        return "INSTANCE -k KEYFILE";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Retrieve and decrypt the administrator password for the specified instance.");
        System.out.println("     The INSTANCE parameter is the instance ID to retrieve the password of.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption(PRIV_LAUNCH_KEY);
    }

    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        assertNonOptionSet("INSTANCE");
        assertOptionSet(PRIV_LAUNCH_KEY);
        String instanceId = getNonOptions()[0];
        String keyFile = getOptionValue(PRIV_LAUNCH_KEY);

        warnIfTooManyNonOptions();

        RequestResultPair<PasswordData> rsp = jec2.getPasswordData(instanceId);
        String passwordData = rsp.getResponse().pwdData;
        // Null and empty data are treated alike, since both leave nothing to decrypt.
        if (passwordData == null || passwordData.isEmpty()) {
            throw new GeneralError("No password is available for instance " + instanceId + ".");
        }
        try {
            // The key is loaded here only as a check and the result is discarded; decryptData is
            // given the file name, not this key. An InvalidKeySpecException is turned into
            // InvalidKeyException naming the file.
            CryptoUtils.getKeyFromFile(keyFile);
        } catch (InvalidKeySpecException e) {
            throw new InvalidKeyException(keyFile);
        }
        byte[] password;
        try {
            // trim removes surrounding whitespace such as trailing line breaks, which the basic
            // Base64 decoder would reject as characters outside its alphabet.
            password = CryptoUtils.decryptData(Base64.getDecoder().decode(passwordData.trim()), keyFile);
        } catch (GeneralSecurityException e) {
            throw new GeneralError("The password of instance " + instanceId
                    + " could not be decrypted with the private key in " + keyFile + ".");
        }
        out.output(System.out, new String(password, "UTF-8"));
        out.printRequestId(System.out, rsp);
        return true;
    }

    public static void main(String[] args) {
        new GetPassword(args).invoke();
    }
}
