/*
 * Describes VPC subnets. The constructor registers a repeatable filter option and parses the
 * arguments. invokeOnline then sends the filters together with any subnet IDs given as plain
 * arguments in a single request, and prints each returned subnet followed by the request id.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.SubnetDescription;

import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DescribeSubnets
    extends BaseCmd {

    public DescribeSubnets( String[] args ) {
        super( "ec2dsubnet", "ec2-describe-subnets" );

        init( getOptions() );
        parseOpts( args );
    }

    protected String getOptionString() {
        return "[ SUBNET ... ] [SPECIFIC OPTIONS]";
    }

    private Options getOptions() {
        Options options = new Options();

        OptionBuilder.withLongOpt( "filter" );
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName( "FILTER" );
        // joinDescription is given a single string here, where other commands pass an array of
        // lines.
        OptionBuilder.withDescription( joinDescription( "Add a filter criterion for the result-set." ) );
        options.addOption( OptionBuilder.create( "F" ) );

        return options;
    }

    public void printDescription() {
        super.printDescription();
        System.out.println(
            "     Gives you information about your subnets. The SUBNET parameters, if" );
        System.out.println( "     specified, are the IDs of the subnets to describe." );
    }

    @Override
    public void printOptions() {
        super.printOptions( true );
        printOption( "filter" );
    }

    protected boolean invokeOnline( Jec2 jec2, Outputter out ) throws Exception {
        // Filters are passed in map form from getFilterMap rather than from getFilters. The
        // non-option arguments supply the subnet IDs.
        RequestResultPair<List<SubnetDescription>> rsp =
            jec2.describeSubnets( getFilterMap( true ), getNonOptions() );

        for( SubnetDescription subnet : rsp.getResponse() ) {
            out.output( System.out, subnet );
        }

        // Printed once, after all subnets.
        out.printRequestId( System.out, rsp );

        return true;
    }

    public static void main( String[] args ) {
        new DescribeSubnets( args ).invoke();
    }
}
