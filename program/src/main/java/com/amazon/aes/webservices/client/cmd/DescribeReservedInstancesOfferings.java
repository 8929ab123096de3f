/*
 * Command-line tool that lists Reserved Instance offerings, optionally narrowed by zone, instance
 * type, product description, tenancy, offering type, duration range, filters and offering IDs
 * given as plain arguments. The constructor registers the options with the base command and parses
 * the arguments, so every option value is ready before invokeOnline runs. invokeOnline turns those
 * values into request parameters: it checks tenancy with Tenancy.toTenancy and converts month
 * durations into seconds. It then calls Jec2.describeReservedInstancesOfferings repeatedly,
 * following next tokens, and prints each page through the Outputter.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.ReservedInstancesOfferingDescription;
import com.amazon.aes.webservices.client.Tenancy;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Command line tool to describe all Reserved Instance offerings
 * 
 */
public class DescribeReservedInstancesOfferings extends BaseCmd {
    
    /**
     * Each option has a long name, used to register, read and print it, and an upper-case ARG name
     * that appears only as the value placeholder in help text; the two must stay paired.
     */
    private static final String PRODUCT_DESCRIPTION_ARG = "DESCRIPTION";
    private static final String PRODUCT_DESCRIPTION = "description";

    private static final String TYPE_ARG = "INSTANCE-TYPE";
    private static final String TYPE = "type";
    
    private static final String ZONE_ARG = "ZONE";
    private static final String ZONE = "availability-zone";

    private static final String OFFERING_TYPE = "offering-type";
    private static final String MIN_DURATION = "min-duration";
    private static final String MIN_DURATION_ARG = "MIN-DURATION";
    private static final String MAX_DURATION = "max-duration";
    private static final String MAX_DURATION_ARG = "MAX-DURATION";
    private static final String OFFERING_TYPE_ARG = "OFFERING-TYPE";
    private static final String EXCLUDE_MARKETPLACE = "exclude-marketplace";
    
    /**
     * Multi-line help texts, one array element per line, either joined by joinDescription or
     * handed to createOptionWithArgs.
     */
    private static final String[] OFFERING_TYPE_DESC = new String[] {
        "Specifies the offering type, which relates to the billing model",
        "used for the offering."
    };

    private static final String[] TENANCY_DESC = new String[] {
        "Specifies the tenancy of the instances, which can be default or dedicated.",
        " - default: Tenancy is not restricted.",
        " - dedicated: The instance will run on single-tenant hardware,",
        "   additional charges will apply."
    };
    
    private static final String[] EXCLUDE_MARKETPLACE_DESC = new String[]{
        "Specifies that Reserved Instance Marketplace offerings should not be shown",
        "in the results."
    };
    
    private static final String[] MIN_DURATION_DESC = new String[] {
        "Specifies that only results which have a duration of at least",
        "MIN-DURATION months should be returned."
    };
    private static final String[] MAX_DURATION_DESC = new String[] {
        "Specifies that only results which have a duration of at most",
        "MAX-DURATION months should be returned."
    };
    

    /**
     * 365 days of 86400 seconds (31536000) and 30 days of 86400 seconds (2592000), used to turn
     * month counts into seconds.
     */
    private static final Long YEAR_SECS = 31536000L;
    private static final Long RI_MONTH_SECS = 2592000L;
    
    /**
     * Options are handed to init before the arguments are parsed.
     */
    public DescribeReservedInstancesOfferings(String[] args) {
        super("ec2drio", "ec2-describe-reserved-instances-offerings");
        init(getOptions());
        parseOpts(args);
    }

    /**
     * OptionBuilder keeps the option being built in static state that the next create call
     * consumes and resets. The calls for one option must therefore stay together and finish with
     * create before the next option begins. hasArgs lets an option accept several values.
     */
    private Options getOptions() {
        Options result = new Options();

        OptionBuilder.withLongOpt(ZONE);
        OptionBuilder.withDescription(joinDescription("Find offerings in the specifed availability zone."));
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName(ZONE_ARG);
        result.addOption(OptionBuilder.create("z"));

        OptionBuilder.withLongOpt(TYPE);
        OptionBuilder.hasArgs();
        OptionBuilder.withDescription(joinDescription("Find offerings for the specified instance type."));
        OptionBuilder.withArgName(TYPE_ARG);
        result.addOption(OptionBuilder.create("t"));

        OptionBuilder.withLongOpt(PRODUCT_DESCRIPTION);
        OptionBuilder.hasArgs();
        OptionBuilder.withDescription(joinDescription("Find offerings containing the following product description"));
        OptionBuilder.withArgName(PRODUCT_DESCRIPTION_ARG);
        result.addOption(OptionBuilder.create("d"));
       
        // The literal "tenancy" is repeated in printOptions and invokeOnline, so renaming it here
        // means changing all three places.
        result.addOption(createOptionWithArgs(null, "tenancy", TENANCY_DESC, "TENANCY"));
        result.addOption(createOptionWithArgs(null, OFFERING_TYPE, OFFERING_TYPE_DESC, OFFERING_TYPE_ARG));
                
        // Filter values are never read by name in this class; they reach the request only through
        // getFilters(true).
        OptionBuilder.withLongOpt("filter");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("FILTER");
        OptionBuilder.withDescription("Add a filter criterion for the result-set.");
        result.addOption(OptionBuilder.create("F"));

        OptionBuilder.withLongOpt(EXCLUDE_MARKETPLACE);
        OptionBuilder.withDescription(joinDescription(EXCLUDE_MARKETPLACE_DESC));
        // Long-only option with no argument, so it acts as a plain flag that is either set or not.
        result.addOption(OptionBuilder.create(null));
        
        OptionBuilder.withLongOpt(MIN_DURATION);
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName(MIN_DURATION_ARG);
        OptionBuilder.withDescription(joinDescription(MIN_DURATION_DESC));
        // No short name, so this is reachable only as --min-duration.
        result.addOption(OptionBuilder.create());
        
        OptionBuilder.withLongOpt(MAX_DURATION);
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName(MAX_DURATION_ARG);
        OptionBuilder.withDescription(joinDescription(MAX_DURATION_DESC));
        result.addOption(OptionBuilder.create());

        return result;
    }

    @Override
    public void printDescription() {
        // The base description prints first, and these lines are appended beneath it.
        super.printDescription();
        
        System.out.println("     Returns information about Reserved Instance offerings that are available");
        System.out.println("     for purchase. If no parameter is specified with this command, information");
        System.out.println("     about all Reserved Instance offerings will be returned.");
    }

    @Override
    public void printOptions() {
        // Each name printed must be the long name of an option registered in getOptions, and the
        // order here sets the order of the help output.
        super.printOptions(true);

        printOption(ZONE);
        printOption(TYPE);
        printOption(PRODUCT_DESCRIPTION);
        printOption("tenancy");
        printOption(OFFERING_TYPE);
        printOption("filter");
        printOption(EXCLUDE_MARKETPLACE);
        printOption(MIN_DURATION);
        printOption(MAX_DURATION);
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Stays null when --tenancy is absent; a value that Tenancy.toTenancy does not recognise
        // is rejected rather than sent as null.
        Tenancy tenancy;
        // When the option is set, its first value is checked against the known tenancies before
        // any request is made.
        if (isOptionSet("tenancy")) {
            String value = getOptionValue("tenancy");
            tenancy = Tenancy.toTenancy(value);
            if (null == tenancy) {
                throw new InvalidArgument("tenancy", value);
            }
        } else {
            tenancy = null;
        }
        
        String offeringType;
        // Any string is passed through unchecked; tenancy is the only option validated locally.
        if (isOptionSet(OFFERING_TYPE))
        	offeringType = getOptionValue(OFFERING_TYPE);
        else
        	offeringType = null;
        
        // Durations are given in months; whole years use 365-day years, anything else 30-day months.
        Long min = null;
        Long max = null;
        if (isOptionSet(MIN_DURATION)){
        	try{
        		min = Long.parseLong(getOptionValue(MIN_DURATION));
        		// Multiples of 12 months count as 365-day years: 12 gives 31536000 and 36 gives
        		// 94608000. Anything else counts as 30-day months: 6 gives 15552000. 0 gives 0,
        		// and negative values are not rejected.
        		if (min%12==0){
        			// min is divisible by 12 in this branch, so min/12 loses nothing before the
        			// multiplication.
        			min = min/12 * YEAR_SECS;
        		} else {
        			min = min * RI_MONTH_SECS;
        		}
        	} catch (NumberFormatException e){
        		// Non-numeric input becomes an InvalidArgument naming the option and its raw
        		// value.
        		throw new InvalidArgument(MIN_DURATION, getOptionValue(MIN_DURATION));
        	}
        }

        // Uses the same conversion as min-duration: 24 gives 2 * 31536000 = 63072000, and 13 gives
        // 13 * 2592000 = 33696000. Min and max are converted independently of each other.
        if (isOptionSet(MAX_DURATION)){
        	try{
        		max = Long.parseLong(getOptionValue(MAX_DURATION));
        		if (max%12==0){
        			max = max/12 * YEAR_SECS;
        		} else {
        			max = max * RI_MONTH_SECS;
        		}
        	} catch (NumberFormatException e){
        		throw new InvalidArgument(MAX_DURATION, getOptionValue(MAX_DURATION));
        	}
        }
        
        // The first request goes out with no token. Pages are fetched with the same arguments
        // until the response returns a null next token, and each page is printed with its own
        // request ID.
        String nextToken = null;
        do{
        	// Every page repeats the same filters and arguments, and only nextToken changes
        	// between calls. The marketplace flag is inverted, so true is sent unless
        	// --exclude-marketplace was given. Non-option arguments are sent as a list, which is
        	// empty when none were given.
        	RequestResultPair<List<ReservedInstancesOfferingDescription>> rsp = 
        			jec2.describeReservedInstancesOfferings(
        					Arrays.asList(this.getNonOptions()),
        					getOptionValue(TYPE),
        					getOptionValue(ZONE),
        					getOptionValue(PRODUCT_DESCRIPTION),
        					tenancy,
        					offeringType,
        					!isOptionSet(EXCLUDE_MARKETPLACE),
        					min,
        					max, 
        					nextToken,
        					getFilters(true));
        	// Output happens per page, so results are printed as each response arrives rather than
        	// after all pages are collected.
        	out.outputReservedInstanceOfferings(System.out, rsp.getResponse());
        	out.printRequestId(System.out, rsp);
        	nextToken = rsp.getNextToken();
        } while (null != nextToken);
        // Reached only after the last page. Exceptions from the service call or from invalid
        // arguments propagate to the caller instead.
        return true;
    }

    @Override
    protected String getOptionString() {
        // Usage synopsis shown after the command name in help output.
        return "[OFFERING [OFFERING [...]]] [-z ZONE] [-t INSTANCE-TYPE] [-d DESCRIPTION] [--tenancy TENANCY] [--offering-type OFFERING-TYPE]";
    }

    public static void main(String[] args) {
        // Construction registers and parses the options; invoke then runs the command.
        new DescribeReservedInstancesOfferings(args).invoke();
    }
    
}
