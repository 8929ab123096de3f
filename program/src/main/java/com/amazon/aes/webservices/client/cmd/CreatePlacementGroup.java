/*
 * Creates a named placement group from the command line. The constructor registers the single
 * -s/--strategy option and parses the arguments. invokeOnline then checks that a strategy was
 * given, takes exactly one non-option argument as the group name, and sends both to the service.
 * The group is printed with the fixed state "available" rather than a state read from the reply,
 * followed by the request id.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class CreatePlacementGroup extends BaseCmd {

    /**
     * Help text for -s/--strategy, joined into the option description in getOptions.
     */
    private static final String STRATEGY_DESC = "The placement strategy for the group.";

    /**
     * Constructor
     *
     * @param args Command-line arguments to be parsed
     */
    public CreatePlacementGroup(String[] args)
    {
        super("ec2addpgrp", "ec2-create-placement-group");
        // Options must be registered before parsing, so that -s/--strategy is recognised when the
        // arguments are read.
        init(getOptions());
        parseOpts(args);
    }

    @Override
    protected String getOptionString() {
        return "GROUP_NAME -s STRATEGY";
    }

    private Options getOptions()
    {
        Options result = new Options();
        // OptionBuilder holds these settings in static state until create("s") uses them, so the
        // calls must run in this order and stay together.
        OptionBuilder.withLongOpt("strategy");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("STRATEGY");
        OptionBuilder.withDescription(joinDescription(STRATEGY_DESC));
        result.addOption(OptionBuilder.create("s"));        
        return result;        
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Creates a placement group with the name GROUP_NAME");
        System.out.println("     that uses the placement strategy STRATEGY");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("strategy");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out)
        throws Exception
    {
        // Fails before any request is sent if --strategy is absent.
        validateParameters();
        String strategy = getOptionValue("strategy");
        String groupName = getPlacementGroupName();
        // getPlacementGroupName checks the non-option count each time it is called, so this call
        // passes the same single name as groupName.
        RequestResultPair<Boolean> rsp = jec2.createPlacementGroup(getPlacementGroupName(), strategy);
        // The state printed is the literal "available", not a value taken from the Boolean
        // response.
        out.outputPlacementGroup(System.out, groupName, strategy, "available");
        out.printRequestId(System.out, rsp);
        return true;
    }
    
    protected void validateParameters()
    {
        assertOptionSet("strategy");
    }
    
    protected void parseOpts(String[] args)
    {
        super.parseOpts(args);
    }

    public static void main(String[] args)
    {
        new CreatePlacementGroup(args).invoke();
    }

    /**
     * Reads the group name from the positional arguments: none gives "A placement group must be
     * specified", two or more gives "Only one placement group may be specified.", and exactly one
     * is returned.
     */
    protected String getPlacementGroupName()
    {
        String[] nonOptions = getNonOptions();
        if (nonOptions.length == 0) {
            throw new InvalidArgumentCombination("A placement group must be specified");
        }
        else if (nonOptions.length > 1) {
            throw new InvalidArgumentCombination("Only one placement group may be specified.");
        }
        return nonOptions[0];
    }
}
