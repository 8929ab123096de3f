/*
 * Lists some of a Reserved Instance's instances for sale on the Reserved Instance Marketplace. The
 * constructor registers the -r, -i, --currency-code and --client-token options and parses the
 * arguments. invokeOnline requires -r and turns each positional MONTH:PRICE argument into a price
 * schedule entry carrying the optional currency code. It parses the optional instance count and
 * picks a client token, then sends one create request. The listings in the reply are printed,
 * followed by the request id.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.PriceScheduleRequestDescription;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.ReservedInstancesListingDescription;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

 /**
 * This creates a reserved instances listing for sale on the Reserved Instance Marketplace
 *
 */

public class CreateReservedInstancesListing extends BaseCmd {
    /**
     * Long option name only; getOptions gives --currency-code no short form.
     */
    private static final String CURRENCY_CODE = "currency-code";
    private static final String CURRENCY_CODE_ARG = "CURRENCY-CODE";
    private static final String[] CURRENCY_CODE_DESC = {
        "Specify the 3 character CURRENCY-CODE that the PRICES are specified in.",
        "Can only be specified with LIMIT-PRICE.",
        "Defaults to USD if not specified."
    };

    /**
     * Long name of the required -r option that names the Reserved Instance to list.
     */
    private static final String RESERVED_INSTANCE = "reserved-instance";
    private static final String RESERVED_INSTANCE_ARG = "RESERVED-INSTANCE";
    private static final String[] RESERVED_INSTANCE_DESC = {
        "The ID of the active Reserved Instance with which the instances you want",
        "to list is associated."
    };

    /**
     * Long name of the optional -i option; invokeOnline parses its value as an int.
     */
    private static final String INSTANCE_COUNT = "instance-count";
    private static final String INSTANCE_COUNT_ARG = "INSTANCE-COUNT";
    private static final String[] INSTANCE_COUNT_DESC = {
        "The number of instances that are a part of a Reserved Instance that will be",  
        "listed in the Reserved Instance Marketplace. This number should be less or",
        "equal to the instance count associated with the Reserved Instance ID",
        "specified in this command."
    };

    /**
     * The whole argument must match (matches()), for example "14:12.34". Group 1 is the one- or
     * two-digit month, here "14". Group 2 is the price, here "12.34", and may have at most two
     * digits after the separator. "123:5" fails because the month has three digits.
     */
    private static final Pattern PRICE_SCHEDULE_PATTERN           = Pattern.compile("^([0-9]{1,2}):([0-9]*(.[0-9]{1,2})?)");

    /**
     * Help text for --client-token; when the option is absent, invokeOnline builds a token itself.
     */
    private static final String[] CLIENT_TOKEN_DESC = {
        "The client token for this request to make the call idempotent.",
        "A random client token will be generated if this is not provided."
    };

    /**
     * Constructor
     *
     * @param args parameters
     */
    public CreateReservedInstancesListing(String[] args)
    {
        super("ec2crril", "ec2-create-reserved-instances-listing");

        init(getOptions());

        parseOpts(args);
    }

    @Override
    protected String getOptionString() {
        // Usage line; TOKEN is passed as a format argument, not as a constant.
        return String.format("-r %s -i %s [--client-token %s] MONTH:PRICE [MONTH:PRICE [...]] ",
            RESERVED_INSTANCE_ARG, INSTANCE_COUNT_ARG, "TOKEN");
    }

    @Override
    public void printSynopsis()
    {
        // Prints the shared synopsis first, then explains the MONTH:PRICE positional entries.
        super.printSynopsis();
        System.out.println("       MONTH:PRICE is a price schedule entry, where MONTH is the number of");
        System.out.println("       the months remaining and PRICE is the nominal part of the price you");
        System.out.println("       want for this many months, e.g, 14:12.34 means you want to sell 14");
        System.out.println("       months at the price of $12.34.");
    }

    private Options getOptions()
    {
        Options result = new Options();

        OptionBuilder.withLongOpt(RESERVED_INSTANCE);
        OptionBuilder.hasArg();
        OptionBuilder.withArgName(RESERVED_INSTANCE_ARG);
        OptionBuilder.withDescription(joinDescription(RESERVED_INSTANCE_DESC));
        result.addOption(OptionBuilder.create("r"));
        OptionBuilder.withLongOpt(INSTANCE_COUNT);
        OptionBuilder.hasArg();
        OptionBuilder.withArgName(INSTANCE_COUNT_ARG);
        OptionBuilder.withDescription(joinDescription(INSTANCE_COUNT_DESC));
        result.addOption(OptionBuilder.create("i"));

        OptionBuilder.withLongOpt(CURRENCY_CODE);
        OptionBuilder.hasArg();
        OptionBuilder.withArgName(CURRENCY_CODE_ARG);
        OptionBuilder.withDescription(joinDescription(CURRENCY_CODE_DESC));
        // create() with no name registers a long-only option, reachable only as --currency-code.
        result.addOption(OptionBuilder.create());

        OptionBuilder.withLongOpt("client-token");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("TOKEN");
        OptionBuilder.withDescription(joinDescription(CLIENT_TOKEN_DESC));
        // --client-token is also long-only.
        result.addOption(OptionBuilder.create());

        return result;
    }

    @Override
    public void printDescription()
    {
        super.printDescription();
        System.out.println("    Creates a listing for your Reserved Instances to be sold in the");
        System.out.println("    Reserved Instance Marketplace. You can submit one Reserved Instance");
        System.out.println("    listing at a time.");
    }

    @Override
    public void printOptions() {
        // Prints the shared options, then this command's own; --client-token is not listed here.
        super.printOptions(true);
        printOption(RESERVED_INSTANCE);
        printOption(INSTANCE_COUNT);
        printOption(CURRENCY_CODE);
    }

    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception
    {
        // Only the Reserved Instance ID is checked here; the instance count and price entries may
        // be absent.
        assertOptionSet(RESERVED_INSTANCE);
        List<PriceScheduleRequestDescription> priceSchedule = new ArrayList<PriceScheduleRequestDescription>();
        // Stays null when --currency-code is not given, and that null is stored in every schedule
        // entry.
        String currencyCode = null;
        if(isOptionSet(CURRENCY_CODE)) {
            currencyCode = getOptionValue(CURRENCY_CODE);
        }
        // Every non-option argument is treated as one schedule entry, in the order given. With no
        // arguments the schedule list is sent empty.
        String[] priceScheduleParams = getNonOptions();
        for(String p : priceScheduleParams) {
            long term = 0;
            double price = 0;
            try {
                Matcher m = PRICE_SCHEDULE_PATTERN.matcher(p);
                if(!m.matches()) {
                    // A non-matching entry is turned into a generic exception so that the catch
                    // below handles it like a number parse failure.
                    throw new Exception();
                }
                term = Long.parseLong(m.group(1));
                price = Double.parseDouble(m.group(2));
                priceSchedule.add(new PriceScheduleRequestDescription(term, price, currencyCode));
            } catch (Exception e) {
                // Every failure for one entry ends up here with the entry text. For example, "14:"
                // matches the pattern with an empty price group, Double.parseDouble("") throws,
                // and the user sees InvalidArgument for "14:".
                throw new InvalidArgument("TERM:PRICE", p);
            }
        }

        // Left null when -i is absent; a non-integer such as "two" is reported as an invalid
        // instance-count argument.
        Integer instanceCount = null;
        if(isOptionSet(INSTANCE_COUNT)) {
            try {
                instanceCount = Integer.parseInt(getOptionValue(INSTANCE_COUNT));
            } catch(NumberFormatException e) {
                throw new InvalidArgument(INSTANCE_COUNT, getOptionValue(INSTANCE_COUNT));
            }
        }
        String clientToken =  null;
        if (isOptionSet("client-token")) {
            clientToken = getOptionValue("client-token");            
        } else {
            // The generated token is a random UUID followed by the current time in milliseconds,
            // so each run without --client-token sends a different token. Only a token supplied by
            // the user can make a repeated call idempotent.
            clientToken = UUID.randomUUID() + Long.toString(System.currentTimeMillis());
        }    
        
        // The reply is a list of listing descriptions, printed in full before the request id.
        RequestResultPair<List<ReservedInstancesListingDescription>> results = jec2.createReservedInstancesListing(getOptionValue(RESERVED_INSTANCE),
            instanceCount, priceSchedule, clientToken);
        out.outputReservedInstancesListings(System.out, results.getResponse());
        out.printRequestId(System.out, results);
        return true;
    }

    public static void main(String[] args)
    {
        new CreateReservedInstancesListing(args).invoke();
    }
}
