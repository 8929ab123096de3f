/*
 * Describes one attribute of a single volume. The constructor registers the --auto-enable-io and
 * --product-code flags. invokeOnline first calls validateParameters, which fills the volumeId and
 * type fields from the arguments, then sends one request and prints the request id followed by the
 * attribute.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.VolumeAttributeDescription;
import com.amazon.aes.webservices.client.VolumeAttributeType;

import org.apache.commons.cli.Options;

public class DescribeVolumeAttribute
    extends BaseCmd {

    private static final String[] AUTO_ENABLE_DESC = {
        "Retrieves whether IO will be automatically enabled in the case of a volume event.",
        "Valid options are 'true' and 'false'." };

    private static final String PRODUCT_CODE_DESC =
        "Describe the product code associated with the specified VOLUME.";

    /**
     * Filled by validateParameters and read by invokeOnline; both fields are unset until
     * validateParameters has run.
     */
    private String volumeId;
    private VolumeAttributeType type;

    public DescribeVolumeAttribute( String[] args ) {
        super( "ec2dvolatt", "ec2-describe-volume-attribute" );

        init( getOptions() );
        parseOpts( args );
    }

    private Options getOptions() {
        Options result = new Options();

        // createOption builds a flag from a short name, a long name and a description.
        // auto-enable-io takes an array of lines, while product-code takes a single string.
        result.addOption( this.createOption( "a", "auto-enable-io", AUTO_ENABLE_DESC ) );
        result.addOption( this
            .createOption( "p", "product-code", PRODUCT_CODE_DESC ) );
        
        return result;
    }

    protected String getOptionString() {
        return "VOLUME";
    }

    public void printOptions() {
        super.printOptions( true );

        printOption( "auto-enable-io" );
        printOption( "product-code" );
    }

    public void printDescription() {
        super.printDescription();

        System.out.println( "     Describes a volume attribute. Only one attribute can be specified" );
        System.out.println( "     per call." );
    }

    protected boolean invokeOnline( Jec2 jec2, Outputter out ) throws Exception {
        // Must run first, since the request uses the fields it fills.
        validateParameters();

        RequestResultPair<VolumeAttributeDescription> rsp =
            jec2.describeVolumeAttribute( this.volumeId, type );

        // Here the request id is printed before the result, the reverse of the listing commands.
        out.printRequestId( System.out, rsp );
        out.output( System.out, rsp.getResponse() );

        return true;
    }

    protected void validateParameters() {
        // This check on the VOLUME argument runs before getNonOptions()[0] is read. The volume ID
        // is the first positional argument.
        this.assertNonOptionSet( "VOLUME" );
        this.volumeId = this.getNonOptions()[0];

        this
            .assertOnlyOneOptionSet( new String[] { "auto-enable-io",
                    "product-code" } );

        // Extra positional arguments only draw a warning; only the first one is used.
        this.warnIfTooManyNonOptions();

        // auto-enable-io is tested first. type stays null only if neither flag is set.
        if( this.isOptionSet( "auto-enable-io" ) ) this.type =
            VolumeAttributeType.autoEnableIO;
        else if( this.isOptionSet( "product-code" ) ) this.type =
            VolumeAttributeType.productCodes;
    }

    public static void main( String[] args ) {
        new DescribeVolumeAttribute( args ).invoke();
    }

}
