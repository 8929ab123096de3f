/*
 * Describes the ClassicLink status of VPCs. The constructor registers --filter and parses the
 * arguments. invokeOnline passes the positional VPC IDs and the filters in one request, hands the
 * whole returned list to outputVpcClassicLink in a single call, and then prints the request id.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazonaws.services.ec2.model.VpcClassicLink;

import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DescribeVpcClassicLink
    extends BaseCmd {

    public DescribeVpcClassicLink( String[] args ) {
        super( "ec2dvcl", "ec2-describe-vpc-classic-link" );

        init( getOptions() );
        parseOpts( args );
    }

    protected String getOptionString() {
        return "[VPC [VPC [...]]]";
    }

    private Options getOptions() {
        Options options = new Options();

        OptionBuilder.withLongOpt( "filter" );
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName( "FILTER" );
        OptionBuilder.withDescription( "Add a filter criterion for the result-set." );
        options.addOption( OptionBuilder.create( "F" ) );

        return options;
    }

    public void printDescription() {
        super.printDescription();
        System.out.println( "     Describes the ClassicLink status of one or more VPCs." );
    }

    @Override
    public void printOptions() {
        super.printOptions( true );
        printOption( "filter" );
    }

    protected boolean invokeOnline( Jec2 jec2, Outputter out ) throws Exception {
        // Positional arguments are VPC IDs, passed unchanged together with the filters.
        String[] vpcIds = getNonOptions();
        RequestResultPair<List<VpcClassicLink>> rsp =
            jec2.describeVpcClassicLink( vpcIds, getFilters( true ) );

        // The whole list goes to the Outputter at once rather than entry by entry, and the
        // Outputter formats it.
        out.outputVpcClassicLink( System.out, rsp.getResponse() );

        out.printRequestId( System.out, rsp );

        return true;
    }

    @Override
    protected void parseOpts( String[] args ) {
        super.parseOpts( args );
    }

    public static void main( String[] args ) {
        new DescribeVpcClassicLink( args ).invoke();
    }
}
