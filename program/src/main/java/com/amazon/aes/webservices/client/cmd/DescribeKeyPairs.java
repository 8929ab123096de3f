/*
 * Implements ec2-describe-keypairs (ec2dkey). It parses a -F filter option and any key names given
 * as positional arguments, then sends one describeKeyPairs request. For each returned key pair it
 * prints its name and fingerprint fields, and it prints the request ID last.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.KeyPairInfo;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DescribeKeyPairs extends BaseCmd {
	
	public DescribeKeyPairs( String[] args ) {
		
		super( "ec2dkey", "ec2-describe-keypairs" );
        
        init( getOptions() );
        
        parseOpts( args );
        
    }

	@SuppressWarnings("static-access")
	private Options    getOptions   () {
		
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
    protected String getOptionString() {
        return "[KEY [KEY [...]]]";
    }

    @Override
    public void printDescription() {
            
        super.printDescription();

        System.out.println("     List and describe keypairs you've created (or have access to)");
        System.out.println("     The KEY parameter specifies the name(s) of the key(s) to be described.");
        System.out.println("     If unspecified all keypairs visible to you will be returned.");
    
    }
    
    @Override
    public void printOptions() {
        super.printOptions( true);
        printOption( "filter" );
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2,
                                   Outputter out) throws Exception {

        // Positional arguments are key names, not IDs, and are passed through unchanged.
        String[] keyNames = getNonOptions();
        RequestResultPair<List<KeyPairInfo>> rsp = jec2.describeKeyPairs( keyNames, getFilters( true  ) );
        // Only keyName and keyFingerprint are read from each KeyPairInfo, as fields accessed
        // directly rather than through getters.
        for( KeyPairInfo kp : rsp.getResponse() ) {
            out.outputKeyPair( System.out, kp.keyName, kp.keyFingerprint );
        }
        // The request ID is printed once, after every key pair.
        out.printRequestId( System.out, rsp );
        
        return true;
        
    }

    /**
     * Entry point: builds the command from the raw arguments and runs it through the base invoke.
     */
    public static void main(String[] args) {
        new DescribeKeyPairs(args).invoke();
    }
}
