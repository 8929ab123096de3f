/*
 * Reads one boolean attribute of a VPC: DNS resolution support or DNS hostnames. The VPC ID comes
 * from the first positional argument, and one of --dns-support or --dns-hostnames picks the
 * attribute. invokeOnline sends one request, prints the boolean result and then the request id.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.VpcAttributeType;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DescribeVpcAttribute
    extends BaseCmd {

    private static final String VPC_DESC = "The ID of a VPC.";

    /**
     * The same long name is used to build, print and look up the flag, which keeps the three in
     * step.
     */
    private static final String DNS_SUPPORT = "dns-support";
    private static final String[] DNS_SUPPORT_DESC = {
        "Whether the DNS resolution provided by Amazon is supported for the VPC.",
        "Specify true to enable this DNS resolution, or false to disable it." };

    private static final String DNS_HOSTNAMES = "dns-hostnames";
    private static final String[] DNS_HOSTNAMES_DESC = {
        "Whether DNS hostnames are supported for the instances launched in this VPC.",
        "Specify true to enable DNS hostnames, or false to disable them. This option",
        "isn't valid if dns-support is false." };

    public DescribeVpcAttribute( String[] args ) {
        super( "ec2dva", "ec2-describe-vpc-attribute" );
        init( getOptions() );

        parseOpts( args );
    }

    private Options getOptions() {
        // VPC ( --dns-support | --dns-hostnames )

        Options o = new Options();

        OptionBuilder.withLongOpt( "vpc" );
        OptionBuilder.hasArgs();
        OptionBuilder.withDescription( joinDescription( VPC_DESC ) );
        o.addOption( OptionBuilder.create( "c" ) );

        // Both attribute flags are built by createOption from a short name, a long name and lines
        // of description.
        o.addOption( this.createOption( "s", DNS_SUPPORT, DNS_SUPPORT_DESC ) );
        o.addOption( this.createOption( "d", DNS_HOSTNAMES, DNS_HOSTNAMES_DESC ) );

        return o;
    }

    protected String getOptionString() {
        return "VPC (--dns-support | --dns-hostnames)";
    }

    public void printDescription() {
        super.printDescription();

        System.out.println( "     Describes the attributes of a VPC." );
    }

    public void printOptions() {
        super.printOptions( true );

        printOption( DNS_SUPPORT );
        printOption( DNS_HOSTNAMES );
    }

    protected boolean invokeOnline( Jec2 jec2, Outputter out ) throws Exception {
        // Only the first positional argument is used. If it is absent or empty, MissingNonOption
        // naming "vpc" is thrown before any request is sent.
        String vpcId = ( this.getNonOptions().length > 0 ) ? this.getNonOptions()[0] : null;

        if( vpcId == null || "".equals( vpcId ) ) {
            throw new MissingNonOption( "vpc" );
        }

        // Runs only after the VPC ID has passed its check.
        this.assertOnlyOneOptionSet( new String[] { DNS_SUPPORT, DNS_HOSTNAMES } );

        VpcAttributeType type = null;
        // dns-support is tested first. If neither flag is set, type stays null when the request is
        // made.
        if( this.isOptionSet( DNS_SUPPORT ) ) {
            type = VpcAttributeType.enableDnsSupport;
        } else if( this.isOptionSet( DNS_HOSTNAMES ) ) {
            type = VpcAttributeType.enableDnsHostnames;
        }

        RequestResultPair<Boolean> rsp = jec2.describeVpcAttribute( vpcId, type );

        // booleanValue unboxes the returned Boolean, so the Outputter receives a primitive value.
        out.output( System.out, rsp.getResponse().booleanValue() );

        out.printRequestId( System.out, rsp );

        return true;
    }

    public static void main( String[] args ) {
        new DescribeVpcAttribute( args ).invoke();
    }
}
