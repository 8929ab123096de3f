/*
 * Implements ec2-unmonitor-instances by reusing MonitorInstances. It overrides only the help text
 * and the service call, which passes the parsed instance IDs to unmonitorInstances.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.MonitorInstance;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.List;

public class UnmonitorInstances extends MonitorInstances {

  public UnmonitorInstances(String[] args) {
    super("ec2umin","ec2-unmonitor-instances",args);
  }
  
  @Override
  protected void printMonitoringDescription() {
	System.out.println("     Unmonitor selected running or pending instances.");
	System.out.println("     The INSTANCE parameter is an instance ID to unmonitor.");
  }
  
  /***************************************************************
   * Disable monitoring for one or more specified instances.     *
   **************************************************************/
  @Override
  protected RequestResultPair<List<MonitorInstance>> monitorChangeCall(Jec2 jec2) throws Exception {
    // getInstanceIds is inherited from MonitorInstances, which supplies the IDs it has parsed.
    return jec2.unmonitorInstances(getInstanceIds());
  }

  public static void main(String[] args) {
    new UnmonitorInstances(args).invoke();
  }

}
