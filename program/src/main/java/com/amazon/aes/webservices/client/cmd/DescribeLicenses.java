/*
 * Implements ec2-describe-licenses (ec2dlic). It registers the -F filter option and parses the
 * arguments. It then sends one describeLicenses request with the filters and any license IDs given
 * as positional arguments. Each license is printed, and the request ID comes last.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.License;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DescribeLicenses extends BaseCmd {
	
	public DescribeLicenses( String[] args ) {
		
		super( "ec2dlic", "ec2-describe-licenses" );
        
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

        return "[LICENSE [LICENSE [...]]]";
        
    }
    
    @Override
    public     void     printDescription() {
            
        super.printDescription();

        System.out.println("     List and describe your licenses");
        System.out.println("     The LICENSE parameter is the license ID(s) to describe.");
        System.out.println("     If unspecified all your licenses will be returned.");
    
    }

    @Override
    public     void     printOptions    () {
        
        super.    printOptions ( true );
        
        printOption ( "filter" );
        
    }

    @Override
    protected  boolean  invokeOnline    ( Jec2      jec2, 
                                          Outputter out    ) throws Exception {
    
        // Positional arguments are taken as license IDs.
        String[] licenseIds = getNonOptions();
        
        // Filters come first and IDs second in this call, the reverse of describeInstances and the
        // other describe commands.
        RequestResultPair<List<License>> rsp = jec2.describeLicenses(  getFilters( true  ), licenseIds );
        
        // Each license is printed by its own output call, in response order.
        for( License license : rsp.getResponse() )

            out.output( System.out, license );
        
        // The request ID is printed once, after every license.
        out.printRequestId( System.out, rsp );

        return true;
        
    }

    /**
     * Entry point: builds the command from the raw arguments and runs it through the base invoke.
     */
    public static void main(String[] args) {
        new DescribeLicenses( args ).invoke();
    }

}
