/*
 * Implements ec2-describe-internet-gateways (ec2digw). The constructor registers the -F filter
 * option and parses the arguments. invokeOnline passes any gateway IDs from the positional
 * arguments, together with the filters, to one describeInternetGateways call. It prints each
 * returned gateway and then the request ID. Unlike the instances command, it calls
 * warnIfTooManyNonOptions before reading the IDs.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.InternetGatewayDescription;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DescribeInternetGateways extends BaseCmd {
    
    public DescribeInternetGateways( String[] args ) {
        
        super( "ec2digw", "ec2-describe-internet-gateways" );
        
        init( getOptions() );
        
        parseOpts( args );
        
    }
    
    
    @SuppressWarnings( "static-access" )
    protected Options    getOptions   () {
        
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
    public     String   getOptionString () {

        return "[INTERNET_GATEWAY [INTERNET_GATEWAY [...]]]";
        
    }

    @Override
    public     void     printDescription() {

        super.printDescription();

        System.out.println( "     List and describe your internet gateways."                                    );
        System.out.println( "     INTERNET_GATEWAY is the internet gateway ID(s) to describe."                  );
        System.out.println( "     If unspecified all your internet gateways will be returned."                  );

    }

    @Override
    public    void      printOptions    () {
        
        super.    printOptions ( true );
        
        printOption ( "filter" );
        
    }

    @Override
    protected boolean   invokeOnline   ( Jec2  jec2,
                                         Outputter out     ) throws Exception {
        
        // The base-class check runs before the IDs are used, so anything it prints appears ahead
        // of the results.
        warnIfTooManyNonOptions();
        
        // Positional arguments are taken as internet gateway IDs.
        String[] gatewayIds = getNonOptions();
        
        RequestResultPair<List<InternetGatewayDescription>> gateways = jec2.describeInternetGateways( gatewayIds, getFilters( true ) );
        
        // Each gateway is printed by its own output call, in response order; the request ID
        // follows once, after the loop.
        for( InternetGatewayDescription gateway : gateways.getResponse() )
         
            out.output( System.out, gateway );
        
        out.printRequestId( System.out, gateways );
        
        return true;
        
    }

    /**
     * Entry point: builds the command from the raw arguments and runs it through the base invoke.
     */
    public static void main( String[] args) {

        new DescribeInternetGateways( args ).invoke();

    }

}
