/*
 * Lists volumes. The constructor registers --filter and parses the arguments. invokeOnline passes
 * the positional volume IDs and the filters in one request, writes each returned volume through
 * the Outputter, and then prints the request id. The help text states that all volumes are
 * described when no IDs are given.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.VolumeDescription;

import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DescribeVolumes extends BaseCmd {

    public DescribeVolumes( String[] args ) {
        super( "ec2dvol", "ec2-describe-volumes" );        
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
        return o;
    }
    
    protected String getOptionString() {
        return "[VOLUME [VOLUME [...]]]";
    }
    
    public void printDescription() {
        super.printDescription();
        
        System.out.println( "     List and describe previously created volumes." );
        System.out.println( "     The VOLUME parameter list specifies the volumes(s) to be described." );
        System.out.println( "     If unspecified, all volumes will be described." );
    }
    
    public void printOptions() {
        super.printOptions(true);
        printOption( "filter" );
    }
    
    protected boolean invokeOnline( Jec2 jec2, Outputter out ) throws Exception {        
        // Positional arguments are volume IDs. Whatever getNonOptions returns is passed unchanged
        // to describeVolumes.
        String[] volumes = getNonOptions();
        RequestResultPair<List<VolumeDescription>> rsp = jec2.describeVolumes( volumes, getFilters( true ) ); 
        for( VolumeDescription d : rsp.getResponse() ) {
            out.output( System.out, d );    
        }        
        // Printed once, after every volume has been written.
        out.printRequestId(System.out, rsp);          
        return true;
    }

    
    public static void main( String[] args ) {
        // The constructor parses the arguments, and invoke then runs the command.
        new DescribeVolumes( args ).invoke();
    }

}
