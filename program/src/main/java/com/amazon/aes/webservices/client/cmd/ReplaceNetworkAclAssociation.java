/*
 * Moves a network ACL association to a different network ACL. The association ID comes from the
 * first positional argument and the new ACL ID from -a/--network-acl. Both are checked for being
 * present and non-empty before the replace call. The returned string is printed together with the
 * ACL ID as a NetworkAclAssociationDescription, followed by the request ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.NetworkAclAssociationDescription;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Replace a network acl association command line program.
 * 
 */
public class ReplaceNetworkAclAssociation extends BaseCmd {

  /** The description of the network ACL. */
  private static final String[] NETWORK_ACL_DESC = { "The new network acl to associate." };
  
  /**
   * Instantiates a new command line program.
   * 
   * @param args
   *          the arguments
   */
  public ReplaceNetworkAclAssociation(String[] args) {
    super("ec2repnaclassoc", "ec2-replace-network-acl-association");
    init(getOptions());
    parseOpts(args);
  }

  /**
   * Gets the available command line options.
   * 
   * @return the options
   */
  @SuppressWarnings("static-access")
  protected Options getOptions() {
    Options options = new Options();
    OptionBuilder.withLongOpt("network-acl");
    OptionBuilder.hasArgs();
    OptionBuilder.withArgName("NETWORK_ACL");
    OptionBuilder.withDescription(joinDescription(NETWORK_ACL_DESC));
    // Registered under the short name a with argument name NETWORK_ACL, matching the usage text
    // "ASSOCIATION -a NETWORK_ACL".
    options.addOption(OptionBuilder.create("a"));
    return options;
  }

  @Override
  public String getOptionString() {
    return "ASSOCIATION -a NETWORK_ACL";
  }

  @Override
  public void printDescription() {
    super.printDescription();
    System.out.println("     Replace a network acl association with a new network ACL. ");
    System.out.println("     ASSOCIATION is the ID of the association to replace.");
  }

  @Override
  public void printOptions() {
    super.printOptions(true);
    printOption("network-acl");
  }
  
  @Override
  protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
    // assertNonOptionSet rejects a missing argument, and the check below also rejects an argument
    // given explicitly as an empty string.
    assertNonOptionSet("ASSOCIATION");
    warnIfTooManyNonOptions();
    String assocId = getNonOptions()[0];
    if (assocId == null || "".equals(assocId)) {
      throw new MissingNonOption("association");
    }
    String aclId = getOptionValue("network-acl");
    // An absent or empty -a value is reported as MissingArgument before any request is sent.
    if (aclId == null || "".equals(aclId)) {
      throw new MissingArgument("network-acl");
    }
    RequestResultPair<String> result = jec2.replaceNetworkAclAssociation(assocId, aclId);
    // The third field is left null; the only values known here are the string returned by the
    // replace call and the requested ACL ID.
    NetworkAclAssociationDescription desc = 
        new NetworkAclAssociationDescription(result.getResponse(), aclId, null);
    out.output(System.out, desc);
    out.printRequestId(System.out, result);
    // Returns true whenever the replace call completes without throwing.
    return true;
  }

  public static void main(String[] args) {
    new ReplaceNetworkAclAssociation(args).invoke();
  }
}
