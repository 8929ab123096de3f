/*
 * Implements the ec2-describe-instance-status command (short name ec2dins). The constructor
 * registers a filter option and two flags, then parses the arguments. invokeOnline sends one or
 * more describe-instance-status requests through Jec2 and prints each page as it arrives. When
 * instance IDs are given, the request names them; otherwise it asks for up to 1000 results per
 * call and keeps calling with the returned next token until none is left. The include-all flag
 * goes into every request, while the hide-healthy flag only changes what the outputter prints.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.instanceStatus.InstanceStatusContainer;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DescribeInstanceStatus extends BaseCmd {

	/**
	 * Long name of the -I flag; the same constant is used to register, print and test the option,
	 * so the three stay in step.
	 */
	private static final String HIDE_HEALTHY = "hide-healthy";
	private static final String HIDE_HEALTHY_DESC = "Hide instances where all status checks pass.";
	
	/**
	 * Long name of the -A flag, whose set or unset state is forwarded to every
	 * describeInstanceStatus call in invokeOnline.
	 */
	private static final String INCLUDE_ALL_INSTANCES = "include-all-instances";
	private static final String INCLUDE_ALL_INSTANCES_DESC = "List all instances, not just those that are running.";

	public DescribeInstanceStatus( String[] args ) {
		
		super( "ec2dins", "ec2-describe-instance-status" );
			
		// The option set is handed to init before parseOpts reads the arguments, so -F, -I and -A
		// are known when parsing starts.
		init( getOptions() );
		parseOpts( args );
		
	}

	@SuppressWarnings("static-access")
	private Options getOptions() {
		
		Options o = new Options( );
		
		// OptionBuilder is stateful. Each option is actually created by a call to OptionBuilder.create()
	    OptionBuilder.withLongOpt( "filter" );
	    // hasArgs lets -F take more than one value, so several filter criteria can follow a single
	    // flag.
	    OptionBuilder.hasArgs();
	    OptionBuilder.withArgName( "FILTER" );
	    OptionBuilder.withDescription( "Add a filter criterion for the result-set." );
	    
	    o.addOption( OptionBuilder.create( "F" ) );
	   
	    // hide-healthy and include-all-instances are declared without an argument; they are on/off
	    // switches read later with isOptionSet.
	    OptionBuilder.withLongOpt(HIDE_HEALTHY);
	    OptionBuilder.withDescription(HIDE_HEALTHY_DESC);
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

		// @formatter:off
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
		// @formatter:on
		
    }
	
    @Override
    public void printOptions() {

        super.printOptions( true );
        
		// Help lists the options in this order, with filter last even though it is registered
		// first.
		printOption(HIDE_HEALTHY);
		printOption(INCLUDE_ALL_INSTANCES);
		printOption("filter");
		
	}
    
	@Override
	protected boolean invokeOnline( Jec2 jec2, Outputter out ) throws Exception {
		// Positional arguments are taken as instance IDs.
		String[] instanceIds = getNonOptions();

	    Integer maxResults = null;
        // Example: "ec2dins i-1 i-2" leaves maxResults null, so the by-ID request form is used;
        // with no IDs maxResults becomes 1000 and the paged form is used.
        if ( instanceIds != null && instanceIds.length > 0 )
            maxResults = null;
        else
            maxResults = 1000;
        
        // Null on the first pass asks for the first page; later passes carry the token from the
        // previous response.
        String nextToken = null;
        
        do {
            
            RequestResultPair<InstanceStatusContainer> rsp;
            
            // maxResults is non-null only when no IDs were given, so this branch picks between the
            // paged and by-ID request forms; filters and the include-all flag are read again on
            // each pass from the same parsed options.
            if ( maxResults != null )
            	
            	rsp = jec2.describeInstanceStatus(maxResults, getFilters( true ), isOptionSet( INCLUDE_ALL_INSTANCES ), nextToken );
            
            else
            	
        		rsp = jec2.describeInstanceStatus( instanceIds, getFilters( true ), isOptionSet( INCLUDE_ALL_INSTANCES ), nextToken );
        	
            InstanceStatusContainer instanceStatusContainer = rsp.getResponse();
            
            // Each page is printed followed by its own request ID, so a multi-page listing shows
            // one request ID per page.
            out.outputInstanceStatusDescriptions(	System.out,
       											 	instanceStatusContainer.getInstanceStatusDescriptions(),
       											 	isOptionSet( HIDE_HEALTHY ) );
        	out.printRequestId( System.out, rsp );
            
            nextToken = instanceStatusContainer.getNextToken();
            
        	// An empty token is treated like no token and ends the loop; without this, "" is
        	// non-null and would keep the loop going as the next request's token.
        	if ( "".equals( nextToken ) )
        		nextToken = null;
            
        } while ( nextToken != null );
        
        // Returns true after the last page; an exception from any request leaves the method, which
        // declares throws Exception.
        return true;
        
	}
	

	/**
	 * Entry point: builds the command from the raw arguments and runs it through the base invoke.
	 */
	public static void main(String[] args) {
		new DescribeInstanceStatus( args ).invoke();
	}

}
