/*
 * Implements the ec2-import-keypair command. The constructor registers the single
 * --public-key-file option and parses the arguments. invokeOnline then checks them, reads the
 * named file into bytes, sends those bytes with the key name through Jec2.importKeyPair, and
 * prints the key name and fingerprint that come back.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.KeyPairInfo;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class ImportKeyPair extends BaseCmd {

  private static final String PUBLIC_KEY_FILE = "public-key-file";
  private static final String PUBLIC_KEY_FILE_ARG = "FILE";
  private static final String PUBLIC_KEY_FILE_DESC = "Path to a file containing the public key material to import.";

  public ImportKeyPair(String[] args) {
    super("ec2ikey", "ec2-import-keypair");
    init(getOptions());
    parseOpts(args);
  }

  @Override
  public void printDescription() {
    super.printDescription();
    System.out.println("     Imports the public key for a key pair. ");
  }

  @Override
  protected String getOptionString() {
    return "KEY_NAME --public-key-file KEY_FILE";
  }

  @Override
  public void printOptions() {
    super.printOptions(true);
    printOption(PUBLIC_KEY_FILE);
  }

  private Options getOptions() {
    Options o = new Options();

    // OptionBuilder keeps its settings in static state, so every with/has call here must come
    // before create, which builds the option under the short name f and clears that state for the
    // next option.
    @SuppressWarnings("static-access")
	OptionBuilder ob = OptionBuilder.withLongOpt(PUBLIC_KEY_FILE);
    ob = OptionBuilder.hasArg();
    ob.withArgName(PUBLIC_KEY_FILE_ARG);
    ob.withDescription(PUBLIC_KEY_FILE_DESC);
    o.addOption(OptionBuilder.create("f"));

    return o;
  }

  @Override
  protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
    final String keyName;
    final String keyFile;

    assertNonOptionSet("KEY_NAME");
    // Both checks run before the key file is read, so a missing name or path stops the command
    // before any file access or request.
    assertOptionSet(PUBLIC_KEY_FILE);
    keyFile = getOptionValue(PUBLIC_KEY_FILE);
    // For arguments such as mykey extra -f key.pub there are two non-options, so the command stops
    // here instead of silently using mykey.
    if (getNonOptions().length > 1) {
      throw new Exception("Only one KEY_NAME can be specified.");
    }
    keyName = getNonOptions()[0];

    byte[] publicKeyMaterial = getUserDataFileUnencoded(keyFile);
    RequestResultPair<KeyPairInfo> rsp = jec2.importKeyPair(keyName, publicKeyMaterial);
    out.outputKeyPair(System.out, rsp.getResponse().keyName, rsp.getResponse().keyFingerprint);
    
    return true;
  }

  public static void main(String [] args) {
    new ImportKeyPair(args).invoke();
  }
}
