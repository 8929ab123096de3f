/*
 * Reports status-check results for volumes, page by page. The constructor registers --filter and a
 * --hide-healthy flag. invokeOnline requests results for any volume IDs given as positional
 * arguments, printing each page's status descriptions and its request id. When no IDs are given,
 * pages are capped at 1000 entries. The loop follows the continuation token until the service
 * returns none or an empty one.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.volumeStatus.VolumeStatusContainer;

import java.math.BigInteger;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DescribeVolumeStatus extends BaseCmd {

    /**
     * Argument name for the help output only; the option itself takes no value.
     */
    private static final String HIDE_HEALTHY = "HIDE-HEALTHY";
    private static final String HIDE_HEALTHY_SHORTOPT = "I";
    private static final String HIDE_HEALTHY_LONGOPT = "hide-healthy";
    private static final String HIDE_HEALTHY_DESCRIPTION = "Hide volumes where all status checks pass.";
    
    public DescribeVolumeStatus( String[] args ) {
        super( "ec2dvs", "ec2-describe-volume-status" );
        
        init( getOptions() );
        parseOpts( args );
    }
    
    private Options getOptions() {
        Options o = new Options();        
        OptionBuilder.withLongOpt( "filter" );
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName( "FILTER" );
        OptionBuilder.withDescription( "Add a filter criterion for the result-set." );
        o.addOption( OptionBuilder.create( "F" ));
        
        // hasArgs is not called here, so -I is a flag that turns hiding on by being present.
        OptionBuilder.withLongOpt( HIDE_HEALTHY_LONGOPT );
        OptionBuilder.withArgName( HIDE_HEALTHY );
        OptionBuilder.withDescription( HIDE_HEALTHY_DESCRIPTION );
        OptionBuilder.isRequired( false );
        o.addOption( OptionBuilder.create( HIDE_HEALTHY_SHORTOPT ));
        return o;
    }
    
    public String getOptionString() {
        return "[-h] [VOLUME [VOLUME [...]]]";
    }
    
    public void printDescription() {
        super.printDescription();
        
        System.out.println( "     Describe the status for one or more volumes." );
        System.out.println( "     Checks are performed on your volumes to determine if they are " );
        System.out.println( "     in running order or not. Use this command to see the result of these " );
        System.out.println( "     volume checks so that you can take remedial action if possible." );
    }
    
    public void printOptions() { 
        super.printOptions( true );
        printOption( HIDE_HEALTHY_LONGOPT );
        printOption( "filter" );
    }
    
    protected boolean invokeOnline( Jec2 jec2, Outputter out ) throws Exception {
        RequestResultPair<VolumeStatusContainer> rsp = null;
        
        String[] volumeIds = getNonOptions();
        BigInteger maxResults;
        
        // With explicit IDs, null is passed as the page size, so "vol-1 vol-2" asks for just those
        // two. With no arguments, pages of 1000 are requested.
        if( volumeIds != null && volumeIds.length > 0 ) {
            maxResults = null;
        } else {
            maxResults = new BigInteger( "1000" );            
        }
        
        String nextToken = null;
        do{
            rsp = jec2.describeVolumeStatus( volumeIds, maxResults, getFilters(true), nextToken );
            VolumeStatusContainer container = rsp.getResponse();
            // The token is taken before output. An empty string is mapped to null below, so the
            // loop stops.
            nextToken = container.getNextToken();            
            // The flag is looked up by its short name I. The Outputter decides which descriptions
            // to leave out.
            out.outputVolumeStatusDescriptions(System.out, container.getVolumeStatusDescriptions(), isOptionSet( HIDE_HEALTHY_SHORTOPT ));
            out.printRequestId( System.out, rsp );
            if( "".equals( nextToken ) ) {
                nextToken = null;
            }
        } while( nextToken != null );        
        
        
        return true;
    }
    
    public static void main( String[] args ) {
        new DescribeVolumeStatus( args ).invoke();
    }
    
}
