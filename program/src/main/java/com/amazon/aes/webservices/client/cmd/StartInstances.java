/*
 * Implements ec2-start-instances. The constructor registers no options of its own and parses the
 * arguments. invokeOnline then sends every non-option argument as an instance ID in one
 * startInstances call. It prints each returned state change, followed by the request ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.InstanceStateChangeDescription;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.List;

import org.apache.commons.cli.Options;

public class StartInstances extends BaseCmd {

  public StartInstances(String[] args) {
    super("ec2start","ec2-start-instances");
    init(getOptions());
    parseOpts(args);
  }
  
  /***************************************************************
   * Returns the command-line options specific to this command.   *
   **************************************************************/
  private Options getOptions() {
    // Empty on purpose: the command takes only instance IDs and the options registered by BaseCmd.
    Options result = new Options();
    return result;
  }
  
  @Override
  protected String getOptionString() {
    return "INSTANCE [INSTANCE [...]]";
  }
  
  @Override
  public void printDescription() {
    super.printDescription();
    System.out.println("     Start selected running instances.");
    System.out.println("     The INSTANCE parameter is an instance ID to start.");
  }

  @Override
  public void printOptions() {
    super.printOptions();
  }
  
  @Override
  protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
    // Fails before any request is made when no instance ID is given.
    assertNonOptionSet("INSTANCE");
    String[] instanceIds = getNonOptions();
    RequestResultPair<List<InstanceStateChangeDescription>> rsp = jec2.startInstances(instanceIds);
    for (InstanceStateChangeDescription tid : rsp.getResponse()) {
      out.output(System.out,tid);
    }
    out.printRequestId(System.out,rsp);
    return true;
  }
  
  public static void main(String[] args) {
    new StartInstances(args).invoke();
  }

}
