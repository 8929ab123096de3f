/*
 * Prints health-check status either for the instances named as positional arguments or, when none
 * are named, for all results the service returns page by page. The constructor builds the filter,
 * hide-healthy and include-all-instances options and then parses the arguments. invokeOnline calls
 * describeInstanceStatus repeatedly with the same IDs, page size, filters and include-all flag,
 * passing the token from the previous response each time. Each page's statuses and request ID are
 * printed as soon as that page arrives instead of being collected first. The hide-healthy flag is
 * applied only when printing and is not part of the request.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.instanceStatus.InstanceStatusContainer;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * The Class DescribeInstanceStatus.
 * Provides summary information on current statuses of instances.
 *
 */
public class DescribeInstanceStatus extends BaseCmd {
    
    /**
     * These long option names also serve as the keys passed to isOptionSet and printOption, so
     * each name must match in both places.
     */
    private static final String HIDE_HEALTHY = "hide-healthy";
    private static final String HIDE_HEALTHY_DESC = "Hide instances where all status checks pass.";
    private static final String INCLUDE_ALL_INSTANCES = "include-all-instances";
    private static final String INCLUDE_ALL_INSTANCES_DESC = "List all instances, not just those that are running.";

    /**
     * Instantiates a new DescribeInstanceStatus command.
     * 
     * @param args
     *            the args
     */
    public DescribeInstanceStatus(String[] args) {
        super("ec2dins", "ec2-describe-instance-status");
        init(getOptions());
        parseOpts(args);
    }
    
    /**
     * Gets the command line options.
     * 
     * @return the options
     */ 
    private Options getOptions() {
        Options o = new Options();
        
        // Commons-cli's OptionBuilder keeps its settings in static state that create resets. These
        // calls therefore configure only the option made by the next create call and must stay
        // directly before it.
        OptionBuilder.withLongOpt("filter");
        // hasArgs lets -F take several values, with one filter criterion each.
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("FILTER");
        OptionBuilder.withDescription("Add a filter criterion for the result-set.");
        o.addOption(OptionBuilder.create("F"));
        
        OptionBuilder.withLongOpt(HIDE_HEALTHY);
        OptionBuilder.withDescription(HIDE_HEALTHY_DESC);
        // This is a plain flag with no hasArg call, so -I takes no value and only its presence is
        // tested.
        OptionBuilder.isRequired(false);
        o.addOption(OptionBuilder.create("I"));
   
        OptionBuilder.withLongOpt(INCLUDE_ALL_INSTANCES);
        OptionBuilder.withDescription(INCLUDE_ALL_INSTANCES_DESC);
        OptionBuilder.isRequired(false);
        o.addOption(OptionBuilder.create("A"));
   
        return o;
    }
    
    @Override
    public String getOptionString() {
        return "[-h] [INSTANCE [INSTANCE [...]]]";
    }
    
    @Override 
    public void printDescription() {
        super.printDescription();
        System.out.println("     Describe the status for one or more instances.");
        System.out.println("     Checks are performed on your instances to determine if they are ");
        System.out.println("     in running order or not. Use this command to see the result of these ");
        System.out.println("     instance checks so that you can take remedial action if possible.");
        System.out.println("");
        System.out.println("     There are two types of checks performed: INSTANCE and SYSTEM.");
        System.out.println("     INSTANCE checks examine the health and reachability of the");
        System.out.println("     application environment. SYSTEM checks examine the health of ");
        System.out.println("     the infrastructure surrounding your instance.");
        System.out.println("");
        System.out.println("     How Retirement Works:");
        System.out.println("     ---------------------");
        System.out.println("     It may happen the instance host becomes unhealthy, requiring all ");
        System.out.println("     instances on that host to be evicted at a future point in time.");
        System.out.println("     Your instance(s) will be marked as RETIRING, with the date of when ");
        System.out.println("     they will be forcefully evicted from the host.");
        System.out.println("");
        System.out.println("     Your instance will not be restarted if it is forcefully evicted from ");
        System.out.println("     a retiring host. Avoid eviction by manually restarting your instance ");
        System.out.println("     when it shows as RETIRING. This ensures your instance is started on ");
        System.out.println("     a healthy host.");
        System.out.println("");
        System.out.println("     How Events Work:");
        System.out.println("     ----------------");
        System.out.println("     An event is a reminder of an operation that will affect this instance.");
        System.out.println("     The fields NotBefore and NotAfter indicate the scheduled date that the");
        System.out.println("     event comes into effect:");
        System.out.println("       * NotBefore: the event will not occur before this time");
        System.out.println("       * NotAfter: the event will not occur after this time");
    }
    
    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption(HIDE_HEALTHY);
        printOption(INCLUDE_ALL_INSTANCES);
        printOption("filter");
    }
    
    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {

        // A null non-option array is replaced with an empty one so that the length check below and
        // the request both receive an array.
        String[] instanceIds = (getNonOptions() == null) ? (new String[0]) : getNonOptions();
        
        // Page size is only sent when no instance IDs are given
        Integer maxResults;
        if (instanceIds.length > 0) {
            maxResults = null;
        } else {
            maxResults = 1000;
        }
        String nextToken = null;
        
        // The result set may carry a next token,
        // so loop until nextToken is null to receive all results.
        do {
            // getFilters and isOptionSet are re-read on every pass, but only nextToken is
            // reassigned inside the loop.
            RequestResultPair<InstanceStatusContainer> rsp = jec2.describeInstanceStatus(
                    instanceIds, 
                    maxResults,
                    getFilters(true),
                    isOptionSet(INCLUDE_ALL_INSTANCES),
                    nextToken);
            
            InstanceStatusContainer instanceStatusContainer = rsp.getResponse();
            // Each page is printed as it arrives, with hide-healthy applied here. If a later
            // request throws, the earlier pages are already on stdout.
            out.outputInstanceStatusDescriptions(System.out, 
                    instanceStatusContainer.getInstanceStatusDescriptions(), 
                    isOptionSet(HIDE_HEALTHY));
            // The request ID is printed once per page, so a three-page listing prints three IDs.
            out.printRequestId(System.out, rsp);
            
            nextToken = instanceStatusContainer.getNextToken();
            // An empty token ends the loop just as null does. For example, a response whose token
            // is "" stops after that page, and no further request is sent.
            if ("".equals(nextToken)) {
                nextToken = null;
            }
        } while (nextToken != null);

        return true;
    }
    
    /**
     * Main.
     * 
     * @param args
     *            the args
     */
    public static void main(String[] args) {
        new DescribeInstanceStatus(args).invoke();
    }

}
