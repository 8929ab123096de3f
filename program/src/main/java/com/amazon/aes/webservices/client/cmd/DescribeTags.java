/*
 * Lists tags. The constructor registers the repeatable --filter option (short form -F) and parses
 * the arguments. invokeOnline sends the filters in one request and writes each returned tag with
 * outputTag. Positional arguments are not read.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.TagDescription;

import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DescribeTags extends BaseCmd {

    public DescribeTags( String[] args ) {
        super( "ec2dtag", "ec2-describe-tags" );        
        init( getOptions() );
        parseOpts( args );
    }
    
    protected String getOptionString() {
    	return "[[--filter NAME=VALUE] ...]";
    }

    private Options getOptions() {
        Options o = new Options();
        OptionBuilder.withLongOpt( "filter" );
        // hasArgs lets one -F option carry several values.
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName( "FILTER" );
        OptionBuilder.withDescription( "Add a filter criterion for the result-set." );
        o.addOption( OptionBuilder.create( "F" ));        
        return o;
    }
    
    public void printDescription() {         
        super.printDescription();
        
        System.out.println( "     Lists your tags. You can filter the list to return only tags you specify. " );
    }

    public void printOptions() { 
        super.printOptions( true );
        printOption( "filter" );        
    }

    protected boolean invokeOnline( Jec2 jec2, Outputter out ) throws Exception {
        // Only filters narrow the result. Unlike the neighbouring describe commands, this one
        // prints no request id after the tags.
        RequestResultPair<List<TagDescription>> rsp = jec2.describeTags( getFilters( true ));
        for( TagDescription tag : rsp.getResponse() ) {
            out.outputTag( System.out, tag );
        }
        return( true );
    }
    
    public static void main( String[] args ) {
        new DescribeTags( args ).invoke();
    }

}
