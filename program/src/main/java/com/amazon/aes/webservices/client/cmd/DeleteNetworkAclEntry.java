/*
 * Deletes a single rule from a network ACL. The ACL ID comes from the positional argument, the
 * rule number from -n/--rule-number, and the direction from the --egress flag. invokeOnline
 * validates all three, parses the rule number as an int, and calls deleteNetworkAclEntry. It then
 * prints the response and the request ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DeleteNetworkAclEntry extends BaseCmd {
	
	/**
	 * Help lines passed through joinDescription for the rule-number option.
	 */
	private static final String [] RULE_NUMBER_DESC = {
		"The rule number to delete."
	};
	
	private static final String [] EGRESS_DESC = {
		"Specifies that the rule to be deleted is an egress rule.",
		"The rule is otherwise assumed to be ingress."
	};

    public DeleteNetworkAclEntry(String[] args) {
        super("ec2delnae", "ec2-delete-network-acl-entry");
        init(getOptions());
        parseOpts(args);
    }

    /**
     * OptionBuilder keeps its settings in static state until create is called. The four calls must
     * therefore sit directly before create("n"), or their settings would attach to another option.
     */
    protected Options getOptions() {
        Options o = new Options();
        OptionBuilder.withLongOpt("rule-number");
        // hasArgs allows several values; only the first is read later through getOptionValue.
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("RULE_NUMBER");
        OptionBuilder.withDescription(joinDescription(RULE_NUMBER_DESC));
        o.addOption(OptionBuilder.create("n"));
        // A long-only flag with no short name and no argument.
        o.addOption(new Option(null, "egress", false, joinDescription(EGRESS_DESC)));
        return o;
    }

    @Override
	public String getOptionString() {
		return "NETWORK_ACL -n RULE_NUMBER [-egress]";
	}

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Delete a network ACL entry. ");
        System.out.println("     NETWORK_ACL is the ID of the network acl from which to delete the entry.");
    }
    
    @Override
    public void printOptions() {
        // The true argument is passed on unchanged to BaseCmd.printOptions before the two command
        // options are listed.
        super.printOptions(true);
        printOption("rule-number");
        printOption("egress");
    }
    
    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
		assertNonOptionSet("NETWORK_ACL");

		warnIfTooManyNonOptions();
		String networkAclId = getNonOptions()[0];

		// Rejects an empty-string ID, which assertNonOptionSet alone does not cover.
		if (networkAclId == null || "".equals(networkAclId))	{
			throw new MissingNonOption("network-acl");
		}
		
		String ruleNumberString = getOptionValue("rule-number");
		// Both a missing option and an empty value are reported as a missing argument.
		if ( ruleNumberString == null || "".equals(ruleNumberString) ) {
			throw new MissingArgument("rule-number");
		}
		// A non-numeric value such as "ten" throws NumberFormatException here; "100" becomes rule
		// 100.
		int ruleNumber = Integer.parseInt(ruleNumberString);

		boolean egress;
		// Without the flag the rule is treated as ingress, so egress is false.
		if (isOptionSet("egress")) {
			egress = true;
		} else {
			egress = false;
		}
		
		RequestResultPair<Boolean> result = jec2.deleteNetworkAclEntry(networkAclId, ruleNumber, egress);

		out.output(System.out, result.getResponse());
		out.printRequestId(System.out, result);
		return true;
    }

    public static void main(String[] args) {
        new DeleteNetworkAclEntry(args).invoke();
    }
}
