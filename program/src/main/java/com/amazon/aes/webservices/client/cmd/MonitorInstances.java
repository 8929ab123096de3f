package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.MonitorInstance;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.List;

import org.apache.commons.cli.Options;

/**
 * Shared base for commands that take a list of instance IDs. Subclasses pass their own name and
 * alias and override monitorChangeCall to call a different operation, keeping parsing, validation
 * and per-instance output.
 */
public class MonitorInstances extends BaseCmd {

    /**
     * List of InstanceIds from command line to cover
     */
    private String[] instanceIds;

    /**
     * Used by subclasses to register under a different command name and alias.
     */
    public MonitorInstances(String name, String alias, String[] args) {
        super(name, alias);
        init(getOptions());
        parseOpts(args);
    }

    public MonitorInstances(String[] args) {
        this("ec2min", "ec2-monitor-instances", args);
    }

    /**
     * @return gets the option portion of the usage for this command line tool
     */
    @Override
    protected String getOptionString() {
        return "[INSTANCE [INSTANCE [...]]]";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        printMonitoringDescription();        
    }
    
    /**
     * Prints the description of the command.
     */
    protected void printMonitoringDescription() {
        System.out.println("     Monitor selected running or pending instances.");
        System.out.println("     The INSTANCE parameter is an instance ID to monitor.");
    }

    /**
     * @return the options for this command.
     */
    private Options getOptions() {
        Options result = new Options();
        // no additional options
        return result;
    }

    /**
     * Override parseOpts to handle instance IDs
     */
    @Override
    protected void parseOpts(String[] args) {
        super.parseOpts(args);
        
        // When cmd is null, instanceIds stays null, and validateParameters reports that as no
        // instance IDs.
        if(cmd == null) {
        	// We were help'ing
        	return;
        }
        
        instanceIds = getNonOptions();
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out)
            throws Exception {
        validateParameters();

        RequestResultPair<List<MonitorInstance>> rsp = monitorChangeCall(jec2);
        for (MonitorInstance instance: rsp.getResponse()) {
            out.output(System.out, instance);
        }
        out.printRequestId(System.out, rsp);
        return true;
    }

    /**
     * Validate parameters use by the command
     */
    protected void validateParameters() {
    	// Null and empty both mean no positional instance IDs were given.
    	if(instanceIds == null || instanceIds.length == 0) {
    		throw new GeneralError("Need at least one instance id");
    	}
    }
    
    /**
     * Executes whatever action is to be done
     * @param jec2 interface to call
     * @return a RequestResultPairing from the call
     * @throws Exception
     */
    protected RequestResultPair<List<MonitorInstance>> monitorChangeCall(Jec2 jec2) 
    throws Exception {
	    return jec2.monitorInstances(getInstanceIds());
    }
    
    /**
     * @return the instanceId list for the command.
     */
    public String[] getInstanceIds() {
    	return instanceIds;
    }
    
    public static void main(String[] args) {
        new MonitorInstances(args).invoke();
    }
}
