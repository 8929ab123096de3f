/*
 * Implements ec2-stop-instances, which adds a single -f/--force flag. invokeOnline sends all
 * non-option arguments as instance IDs, together with the force flag, in one stopInstances call.
 * It prints each returned state change, then the request ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.InstanceStateChangeDescription;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class StopInstances extends BaseCmd {

  private static final String[] FORCE_DESC = { 
      "Forcefully stops the instance."
    };
  
  public StopInstances(String[] args) {
    super("ec2stop","ec2-stop-instances");
    init(getOptions());
    parseOpts(args);
  }
  
  /***************************************************************
   * Returns the command-line options specific to this command.   *
   **************************************************************/
  private Options getOptions() {
    Options result = new Options();
    // OptionBuilder keeps its settings in static state, so these calls must run in sequence and
    // end with create, which builds the option and resets the builder.
    OptionBuilder.withLongOpt("force");
    OptionBuilder.withDescription(joinDescription(FORCE_DESC));
    result.addOption(OptionBuilder.create("f"));
    return result;
  }
  
  @Override
  protected String getOptionString() {
    return "INSTANCE [INSTANCE [...]]";
  }
  
  @Override
  public void printDescription() {
    super.printDescription();
    System.out.println("     Stop selected running instances.");
    System.out.println("     The INSTANCE parameter is an instance ID to stop.");
  }

  @Override
  public void printOptions() {
    super.printOptions(true);
    printOption("force");
  }
  
  @Override
  protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
    assertNonOptionSet("INSTANCE");
    String[] instanceIds = getNonOptions();
    // Without --force the flag is sent as false.
    boolean force = isOptionSet("force");
    RequestResultPair<List<InstanceStateChangeDescription>> rsp = jec2.stopInstances(instanceIds,force);
    for (InstanceStateChangeDescription tid : rsp.getResponse()) {
      out.output(System.out,tid);
    }
    out.printRequestId(System.out,rsp);
    return true;
  }
  
  public static void main(String[] args) {
    new StopInstances(args).invoke();
  }

}
