/*
 * Reboots instances whose IDs are given as positional arguments. The constructor registers an
 * -i/--instance option and parses the arguments, and invokeOnline sends all the positional values
 * in one reboot request and prints only the request ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * CLI program to reboot instances.
 * 
 */
public class RebootInstances extends BaseCmd {

  /**
   * Instantiates a new reboot instances CLI program.
   * 
   * @param args
   *          the command line arguments
   */
  public RebootInstances(String[] args) {
    super("ec2reboot", "ec2-reboot-instances");
    init(getOptions());
    parseOpts(args);
  }

  /**
   * Gets the available command line options.
   * 
   * @return the options
   */
  @SuppressWarnings("static-access")
  private Options getOptions() {
    Options result = new Options();
    OptionBuilder.withLongOpt("instance");
    OptionBuilder.hasArgs();
    // hasArgs lets -i take any number of values, but invokeOnline reads only the positional
    // arguments.
    result.addOption(OptionBuilder.create("i"));
    return result;
  }

  @Override
  protected String getOptionString() {
    return "INSTANCE [INSTANCE [...]]";
  }

  @Override
  public void printDescription() {
    super.printDescription();
    System.out.println("     Reboot selected running instances.");
    System.out.println("     The INSTANCE parameter is an instance ID to reboot.");
  }

  @Override
  public void printOptions() {
    super.printOptions();
  }

  @Override
  protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
    // Fails unless at least one positional instance ID is present; every one of them, duplicates
    // included, goes into a single request.
    assertNonOptionSet("INSTANCE");
    String[] instanceIds = getNonOptions();
    RequestResultPair<Boolean> rsp = jec2.rebootInstances(instanceIds);
    out.printRequestId(System.out, rsp);
    // The Boolean response is neither printed nor checked, so true is returned whenever the
    // request completes without throwing.
    return true;
  }

  public static void main(String[] args) {
    new RebootInstances(args).invoke();
  }
}
