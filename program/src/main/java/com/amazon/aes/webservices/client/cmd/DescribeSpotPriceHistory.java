/*
 * Lists Spot Instance price changes from the command line. The constructor registers six options
 * and parses the arguments, and invokeOnline turns the parsed values into request parameters.
 * Instance types and product descriptions may each take several values. Start and end times are
 * parsed from local date strings into UTC-zoned calendars. Results are fetched page by page with a
 * cap of 1000 entries and the returned continuation token; each page's entries are written through
 * the Outputter and its request id is printed before the next page is asked for.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.SpotPriceHistoryContainer;
import com.amazon.aes.webservices.client.SpotPriceHistoryDescription;

import java.math.BigInteger;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DescribeSpotPriceHistory extends BaseCmd {

    /**
     * Help text lines, joined into one description by joinDescription when the matching option is
     * built in getOptions.
     */
    private static final String[] INSTANCE_TYPE_DESC =
        new String[] {
            "The instance type for which prices should be returned." };

    private static final String INSTANCE_TYPE_ARG = "INSTANCE-TYPE";        
 
    private static final String[] DESCRIPTION =
        new String[] {
            "The product description for which prices should be returned." };

    private static final String PRODUCT_DESC_ARG = "PRODUCT-DESCRIPTION";

    private static final String[] START_DESC =
        new String[] {
            "The date and time after which the price changes should be returned.",
            "The time specified must be in the local timezone.",
            "The format of the date and time must be of the form",
            "'yyyy-MM-ddTHH:mm:ss'. For instance, 10PM on August 30, 2009 will be",
            "'2009-08-30T22:00:00'"
        };

    private static final String START_ARG = "START-TIME";
    
    private static final String[] END_DESC =
        new String[] {
            "Price changes up until this point in time should be returned.",
            "The time specified must be in the local timezone.",
            "The format of the date and time must be of the form",
            "'yyyy-MM-ddTHH:mm:ss'. For instance, 10PM on August 30, 2009 will be",
            "'2009-08-30T22:00:00'"
        };

    private static final String END_ARG = "END-TIME";
    
    private static final String[] AZ_DESC =
        new String[] {
            "The availability zone for which prices should be returned." };

    private static final String AZ_ARG = "ZONE";
    
    /**
     * Shared parser for --start-time and --end-time. A SimpleDateFormat reads text in the JVM
     * default time zone, so '2009-08-30T22:00:00' means 22:00 local time. The quoted 'T' matches
     * the literal separator between date and time.
     */
    private static DateFormat dateFormat =
        new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss" );

    public DescribeSpotPriceHistory( String[] args ) {
        
        super( "ec2dsph", "ec2-describe-spot-price-history" );
        
        // Options are registered through init before parseOpts is given the arguments.
        init( getOptions() );        
        parseOpts( args );
    }

    /**
     * OptionBuilder keeps its settings in static state until create is called. Each block of calls
     * must therefore end with create before the next option is started, or its settings would
     * carry over into the next option.
     */
    private Options getOptions() {
        
        Options result = new Options();
        
        OptionBuilder.withLongOpt( "instance-type" );
        // hasArgs lets -t carry several values, which invokeOnline reads as a list through
        // getOptionValues.
        OptionBuilder.hasArgs();
        OptionBuilder.withDescription( joinDescription( INSTANCE_TYPE_DESC ) );
        OptionBuilder.withArgName( INSTANCE_TYPE_ARG );
        result.addOption( OptionBuilder.create( "t" ) );
        
        OptionBuilder.withLongOpt( "product-description" );
        OptionBuilder.hasArgs();
        OptionBuilder.withDescription( joinDescription( DESCRIPTION ) );
        OptionBuilder.withArgName( PRODUCT_DESC_ARG );
        result.addOption( OptionBuilder.create( "d" ) );
        
        OptionBuilder.withLongOpt( "start-time" );
        OptionBuilder.hasArgs();
        OptionBuilder.withDescription( joinDescription( START_DESC ) );
        OptionBuilder.withArgName( START_ARG );
        result.addOption( OptionBuilder.create( "s" ) );
        
        OptionBuilder.withLongOpt( "end-time" );
        OptionBuilder.hasArgs();
        OptionBuilder.withDescription( joinDescription( END_DESC ) );
        OptionBuilder.withArgName( END_ARG );
        result.addOption( OptionBuilder.create( "e" ) );

        OptionBuilder.withLongOpt( "availability-zone" );
        OptionBuilder.hasArgs();
        OptionBuilder.withDescription( joinDescription( AZ_DESC ) );
        OptionBuilder.withArgName( AZ_ARG );
        result.addOption( OptionBuilder.create( "a" ) );
        
        OptionBuilder.withLongOpt( "filter" );
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName( "FILTER" );
        OptionBuilder.withDescription( "Add a filter criterion for the result-set." );
        result.addOption( OptionBuilder.create( "F" ) );
        
        return result;

    }

    /**
     * Usage summary shown in the help output.
     */
    protected String getOptionString() {
        return "[-t INSTANCE-TYPE [...]] " + 
               "[-d PRODUCT-DESCRIPTION [...]] " +
               "[-s START-TIME] [-e END-TIME] [-a AVAILABILITY-ZONE]";
    }
    
    public void printDescription() {

        super.printDescription();

        System.out.println( "     List all Spot Instance price changes." );
        System.out.println( "     This list can be filtered on various criteria." );
    }
    
    public void printOptions() {

        super.printOptions( true );
        
        printOption( "instance-type" );
        printOption( "product-description" );
        printOption( "start-time" );
        printOption( "end-time" );
        printOption( "availability-zone" );
        printOption( "filter" );
        
    }
    
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {

        // Stays null rather than an empty list when the option is absent, and is passed that way
        // to describeSpotPriceHistory.
        List<String> instanceTypes = null;
        if( isOptionSet( "instance-type" ) ) {
            instanceTypes = Arrays.asList( getOptionValues( "instance-type" ) );
        }
        
        List<String> description = null;
        if( isOptionSet( "product-description" ) ) {
            description =
                Arrays.asList( getOptionValues( "product-description" ) );
        }

        GregorianCalendar start = null;
        String startValue = null;
        if( isOptionSet( "start-time" ) ) {
            startValue = getOptionValue( "start-time" );
            // The parsed Date is an instant, and setting the calendar's zone to UTC only changes
            // how its fields read. For example, 22:00 entered on a machine at UTC+2 becomes a
            // calendar showing 20:00 UTC. Text that does not match the pattern makes parse throw
            // ParseException, which propagates out of invokeOnline.
            Date localDate = dateFormat.parse( startValue );
            start = new GregorianCalendar();
            start.setTimeZone( TimeZone.getTimeZone( "UTC" ) );
            start.setTime( localDate );
        }

        GregorianCalendar end = null;
        String endValue = null;
        if( isOptionSet( "end-time" ) ) {
            endValue = getOptionValue( "end-time" );
            // Parsed and converted the same way as the start time.
            Date localDate = dateFormat.parse( endValue );
            end = new GregorianCalendar();
            end.setTimeZone( TimeZone.getTimeZone( "UTC" ) );
            end.setTime( localDate );
        }
        
        String az = null;
        if( isOptionSet( "availability-zone" ) ) {
            az = getOptionValue( "availability-zone" );            
        }
      
        // Page size sent with every request in the loop below.
        BigInteger maxResults = new BigInteger( "1000" );
        
        String nextToken = null;
        
        // The first request goes out with a null token. The loop repeats while the service hands
        // back a token.
        do {

            RequestResultPair<SpotPriceHistoryContainer> rsp =
                jec2.describeSpotPriceHistory(
                    start, end, instanceTypes, description, az, maxResults,
                    getFilters( true ), nextToken );
       
            SpotPriceHistoryContainer container = rsp.getResponse();
            
            // Each page's entries are printed as soon as that page arrives, before any later page
            // is fetched.
            for( SpotPriceHistoryDescription desc : container.spotHistories ) {
            	out.output( System.out, desc );
            }
            
            // The request id is printed once per page, after that page's entries.
            out.printRequestId( System.out, rsp );
            
            nextToken = container.nextToken;
            // An empty token is treated like a missing one, so the loop ends instead of sending ""
            // as the next token.
            if( "".equals( nextToken ) ) {
            	nextToken = null;
            }
            
        } while( nextToken != null );

        return true;
    }

    public static void main( String[] args ) {
        // The constructor parses the arguments, and invoke then runs the command.
        new DescribeSpotPriceHistory( args ).invoke();
    }
    
}
