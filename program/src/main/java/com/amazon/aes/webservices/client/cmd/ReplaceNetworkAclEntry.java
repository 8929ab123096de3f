/*
 * Replaces one numbered entry in a network ACL, given the ACL id and the rule settings on the
 * command line. The constructor registers the options and parses the arguments. invokeOnline then
 * checks the ACL id, rule number, CIDR and protocol in turn, derives the port-range and ICMP
 * arrays from the protocol, and resolves the allow/deny action. Only after all of these pass does
 * it call Jec2.replaceNetworkAclEntry. It prints the returned entry description and the request
 * id.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.NetworkAclEntryDescription;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class ReplaceNetworkAclEntry extends BaseCmd {

	/**
	 * Each *_DESC array is turned into option help text by joinDescription when the options are
	 * built in getOptions.
	 */
	private static final String[] RULE_NUMBER_DESC =
		{"The rule number to replace."};
	private static final String[] CIDR_DESC =
		{"The IP range to regulate."};
	private static final String[] PROTOCOL_DESC =
		{"The IP protocol to regulate.  Set to 'all' for wildcard."};
	private static final String[] PORT_RANGE_DESC =
		{"The port range to regulate (TCP and UDP only)."};
	private static final String[] ICMP_TYPE_CODE_DESC =
		{"The ICMP type and code to regulate."};
	private static final String[] ALLOW_DESC =
		{"Sets the action to be taken on packets matching the rule to 'allow'.",
		"Must specify either this or deny."};
	private static final String[] DENY_DESC = 
		{"Sets the action to be taken on packets matching the rule to 'deny'.",
		"Must specify either this or allow."};
	private static final String[] EGRESS_DESC =
		{"Specifies an egress rule.  The rule is otherwise assumed to be ingress."};
	
	/**
	 * Options must be registered through init before parseOpts runs, so that parsing knows which
	 * switches take values.
	 */
	public ReplaceNetworkAclEntry (String[] args) {
		super("ec2repnae", "ec2-replace-network-acl-entry");
		init(getOptions());
		parseOpts(args);
	}

	protected Options getOptions() {
		Options options = new Options();
		
		OptionBuilder.withLongOpt("rule-number");
		OptionBuilder.hasArgs();
		OptionBuilder.withArgName("RULE_NUMBER");
		OptionBuilder.withDescription(joinDescription(RULE_NUMBER_DESC));
		options.addOption(OptionBuilder.create("n"));
		
		OptionBuilder.withLongOpt("cidr");
		OptionBuilder.hasArgs();
		OptionBuilder.withArgName("CIDR");
		OptionBuilder.withDescription(joinDescription(CIDR_DESC));
		options.addOption(OptionBuilder.create("r"));

		OptionBuilder.withLongOpt("protocol");
		OptionBuilder.hasArgs();
		OptionBuilder.withArgName("PROTOCOL");
		OptionBuilder.withDescription(joinDescription(PROTOCOL_DESC));
		options.addOption(OptionBuilder.create("P"));
		
		OptionBuilder.withLongOpt("port-range");
		OptionBuilder.hasArgs();
		OptionBuilder.withArgName("PORT_RANGE");
		OptionBuilder.withDescription(joinDescription(PORT_RANGE_DESC));
		options.addOption(OptionBuilder.create("p"));
		
		OptionBuilder.withLongOpt("icmp-type-code");
		OptionBuilder.hasArgs();
		OptionBuilder.withArgName("ICMP_TYPE_CODE");
		OptionBuilder.withDescription(joinDescription(ICMP_TYPE_CODE_DESC));
		options.addOption(OptionBuilder.create("t"));
		
		// These three are created with hasArg false, so they are presence-only switches rather
		// than switches that carry a value.
		options.addOption(new Option(null, "egress", false, joinDescription(EGRESS_DESC)));
		options.addOption(new Option(null, "allow", false, joinDescription(ALLOW_DESC)));
		options.addOption(new Option(null, "deny", false, joinDescription(DENY_DESC)));
		
		return options;
	}

	protected String getOptionString() {
		return "NETWORK_ACL -n RULE_NUMBER -r CIDR [--egress] [-P PROTOCOL] " +
				"(-p PORT_RANGE | -t ICMP_TYPE_CODE) {--allow | --deny}";
	}
	
	public void printOptions() {
		super.printOptions(true);
		printOption("rule-number");
		printOption("cidr");
		printOption("egress");
		printOption("protocol");
		printOption("port-range");
		printOption("icmp-type-code");
		printOption("allow");
		printOption("deny");
	}
	
	public void printDescription() {
		super.printDescription();
		System.out.println("     Replace an existing network ACL entry. ");
		System.out.println("     NETWORK_ACL is the network acl ID in which to "
				+ "replace the entry. ");
	}

	/**
	 * Every check here runs before the service call, so a bad combination throws without sending
	 * any request.
	 */
	protected boolean invokeOnline(Jec2 jec2, Outputter out)
			throws Exception {

		assertNonOptionSet("NETWORK_ACL");
		warnIfTooManyNonOptions();
		
		String aclId = getNonOptions()[0];
		if (aclId == null || "".equals(aclId))
			throw new MissingNonOption("network-acl");
		
		String ruleNumberString = getOptionValue("rule-number");
		if (ruleNumberString == null || "".equals(ruleNumberString))
			throw new MissingArgument("rule-number");
		// Integer.parseInt throws NumberFormatException for non-numeric text such as "abc"; no
		// range check on the rule number is made here.
		int ruleNumber = Integer.parseInt(ruleNumberString);
		
		String cidr = getOptionValue("cidr");
		if (cidr == null || "".equals(cidr))
			throw new MissingArgument("cidr");
		
		boolean egress;
		if (getOptionValue("egress") != null) egress = true;
		else egress = false;
		
		String protocol = getOptionValue("protocol");
		if (protocol == null || "".equals(protocol))
			throw new MissingArgument("protocol");
		// Lowercasing lets "TCP" or "ICMP" match the literal comparisons below; the lowercased
		// value is also what gets sent.
		protocol = protocol.toLowerCase();
		
		int[] rangeArray;
		// The code treats "6" and "17" the same as tcp and udp. For any other protocol a port
		// range is rejected, and a null range is passed.
		if (!"tcp".equals(protocol) && !"udp".equals(protocol) &&
			!"6".equals(protocol) && !"17".equals(protocol)) {
			if (isOptionSet("port-range"))
				throw new InvalidArgumentCombination("Port range is for tcp"
						+ " and udp rules only.");
			else rangeArray = null;
		} else if (!isOptionSet("port-range")) {
			// A tcp/udp rule with no --port-range covers the whole span 0 to 65535.
			rangeArray = new int[2];
			rangeArray[0] = 0;
			rangeArray[1] = 65535;
		} else {
			String rangeString = getOptionValue("port-range");
			// A --port-range given with an empty value falls back to the same 0 to 65535 default
			// instead of calling parseRange.
			if (rangeString == null || "".equals(rangeString)) {
				rangeArray = new int[2];
				rangeArray[0] = 0;
				rangeArray[1] = 65535;
			} else rangeArray = parseRange(rangeString);
		}
		
		int[] icmpArray;
		// The code treats "1" the same as icmp. For any other protocol --icmp-type-code throws,
		// and a null ICMP array is passed.
		if (!"icmp".equals(protocol) && !"1".equals(protocol)) {
			if (isOptionSet("icmp-type-code"))
				throw new InvalidArgumentCombination("Type and code is "
						+ "for icmp rules only.");
			else icmpArray = null;
		} else if (!isOptionSet("icmp-type-code")) {
			// An icmp rule without a type/code sends -1 for both entries; the same pair is used
			// for an empty option value.
			icmpArray = new int[2];
			icmpArray[0] = -1;
			icmpArray[1] = -1;
		} else {
			String icmpString = getOptionValue("icmp-type-code");
			if (icmpString == null || "".equals(icmpString)) {
				icmpArray = new int[2];
				icmpArray[0] = -1;
				icmpArray[1] = -1;
			} else icmpArray = AuthRevBase.parseIcmp(icmpString);
		}
		
		// Exactly one of allow/deny must return a value: both throws, neither throws, and only
		// deny alone yields allow=false.
		boolean allow;
		if (getOptionValue("allow") != null) {
			if (getOptionValue("deny") != null)
				throw new InvalidArgumentCombination("Cannot specify " +
						"both 'allow' and 'deny'.");
			allow = true;
		} else {
			if (getOptionValue("deny") != null) {
				allow = false;
			} else {
				throw new InvalidArgumentCombination("Must specify " +
						"either 'allow' or 'deny'.");
			}
		}
		
		RequestResultPair<NetworkAclEntryDescription> result =
			jec2.replaceNetworkAclEntry(aclId, ruleNumber, protocol, allow,
					cidr, rangeArray, icmpArray, egress);
		// The entry description is printed before the request id.
		out.output(System.out, result.getResponse());
		out.printRequestId(System.out, result);
		return true;
	}
	
	public static void main(String[] args) {
        (new ReplaceNetworkAclEntry(args)).invoke();
    }
}
