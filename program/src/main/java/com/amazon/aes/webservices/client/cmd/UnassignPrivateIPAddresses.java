/*
 * Implements ec2-unassign-private-ip-addresses. It registers -n/--network-interface and a
 * long-only --secondary-private-ip-address option. invokeOnline requires both options and sends
 * the interface ID with all given addresses in one unassignPrivateIPAddresses call. It prints the
 * boolean result.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class UnassignPrivateIPAddresses extends BaseCmd {

	public static final String[] NETWORK_INTERFACE_DESC = new String[] {
			"The ID of the network interface from which the specified addresses", "will be unassigned ." };
	public static final String[] SECONDARY_PRIVATE_IP_ADDRESS_DESC = new String[] {
			"Secondary private IP address to be unassigned from the ", "the specified network interface." };

	public UnassignPrivateIPAddresses(String[] args) {
		super("ec2upip", "ec2-unassign-private-ip-addresses");
		init(getOptions());
		parseOpts(args);
	}

	/***************************************************************
	 * Returns the command-line options specific to this command. *
	 **************************************************************/
	private Options getOptions() {
		Options o = new Options();

		OptionBuilder.withLongOpt("network-interface");
		// hasArgs allows several values per option; invokeOnline uses only the first value for the
		// interface but every value for the addresses.
		OptionBuilder.hasArgs();
		OptionBuilder.withArgName("NETWORKINTERFACE");
		OptionBuilder.withDescription(joinDescription(NETWORK_INTERFACE_DESC));
		o.addOption(OptionBuilder.create("n"));

		OptionBuilder.withLongOpt("secondary-private-ip-address");
		OptionBuilder.hasArgs();
		OptionBuilder.withArgName("SECONDARY-PRIVATE-IP-ADDRESS");
		OptionBuilder.withDescription(joinDescription(SECONDARY_PRIVATE_IP_ADDRESS_DESC));
		// create(null) registers the option without a short name, so it can be given only in its
		// long form.
		o.addOption(OptionBuilder.create(null));

		return o;
	}

	@Override
	protected String getOptionString() {

		return "-n NETWORK_INTERFACE_ID --secondary-private-ip-address SECONDARY_PRIVATE_IP_ADDRESS "
				+ "[--secondary-private-ip-address SECONDARY_PRIVATE_IP_ADDRESS ...])";
	}

	@Override
	public void printOptions() {
		super.printOptions(true);
		printOption("network-interface");
		printOption("secondary-private-ip-address");
	}

	@Override
	public void printDescription() {
		super.printDescription();
		System.out.println("     Unassign secondary private IP addresses from the specified network ");
		System.out.println("     interface.");
	}

	@Override
	protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
		assertOptionSet("network-interface");
		assertOptionSet("secondary-private-ip-address");

		String networkInterfaceId = getOptionValue("network-interface");
		// All occurrences of the repeated address option are collected into one list for a single
		// request.
		List<String> privateIPAddresses = Arrays.asList(getOptionValues("secondary-private-ip-address"));
		warnIfTooManyNonOptions();
		RequestResultPair<Boolean> resPair = jec2.unassignPrivateIPAddresses(networkInterfaceId, privateIPAddresses);
		// Prints only the boolean result; unlike the instance commands, this one prints no request
		// ID.
		out.output(System.out, resPair.getResponse().booleanValue());

		return true;
	}

	public static void main(String[] args) {
		new UnassignPrivateIPAddresses(args).invoke();
	}
}
