/*
 * Implements ec2-describe-instances (ec2din). It registers a multi-valued -F filter option and
 * parses the arguments. It then sends one describeInstances request with any instance IDs given as
 * positional arguments, plus the filters. Each returned reservation is printed, followed by the
 * request ID. There is no paging loop; everything comes from the single response.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.ReservationDescription;

import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DescribeInstances extends BaseCmd {
	
	public DescribeInstances( String[] args ) {
		
		super( "ec2din", "ec2-describe-instances" );
        
        init( getOptions() );
        
        parseOpts( args );
        
    }

	@SuppressWarnings("static-access")
	private Options  getOptions  () {
		
		Options o = new Options( );
		
		// OptionBuilder is stateful. Each option is actually created by a call to OptionBuilder.create()
	    OptionBuilder.withLongOpt( "filter" );
	    // hasArgs lets -F accept several values after one flag.
	    OptionBuilder.hasArgs();
	    OptionBuilder.withArgName( "FILTER" );
	    OptionBuilder.withDescription( "Add a filter criterion for the result-set." );
	    
	    o.addOption( OptionBuilder.create( "F" ) );
	   
	    return o;
	    
	}

    @Override
    protected  String   getOptionString () {

        return "[INSTANCE [INSTANCE [...]]]";
        
    }
    
    @Override
    public     void     printDescription() {
            
        super.printDescription();

        System.out.println("     List and describe your instances");
        System.out.println("     The INSTANCE parameter is the instance ID(s) to describe.");
        System.out.println("     If unspecified all your instances will be returned.");
    
    }

    @Override
    public     void     printOptions    () {
        
        super.    printOptions ( true );
        
        printOption ( "filter" );
        
    }

    @Override
    protected  boolean  invokeOnline    ( Jec2      jec2, 
                                          Outputter out    ) throws Exception {
    
        // Positional arguments are taken as instance IDs and passed through as given.
        String[] instanceIds = getNonOptions();
        
        RequestResultPair<List<ReservationDescription>> rsp = jec2.describeInstances( instanceIds, getFilters( true  ) );
        
        // Output is grouped by reservation: each ReservationDescription is printed by one output
        // call, in the order the response lists them.
        for( ReservationDescription res : rsp.getResponse() )

            out.output( System.out, res );
        
        // The request ID is printed once, after all reservations.
        out.printRequestId( System.out, rsp );

        return true;
        
    }

    /**
     * Entry point: builds the command from the raw arguments and runs it through the base invoke.
     */
    public static void main(String[] args) {
        new DescribeInstances( args ).invoke();
    }

}
