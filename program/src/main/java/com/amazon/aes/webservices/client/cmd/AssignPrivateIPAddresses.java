/*
 * Command-line command that assigns secondary private IP addresses to a network interface. The
 * interface comes from -n, and the addresses are either a count or one or more explicit addresses,
 * each given with a repeated long option. invokeOnline enforces that exactly one of those two
 * forms is used, converts the values, and passes them with the reassignment flag to
 * assignPrivateIPAddresses. Whichever form is unused is sent as null, and the boolean response is
 * printed.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class AssignPrivateIPAddresses extends BaseCmd {

	public final static String[] NETWORK_INTERFACE_DESC = {
		"The ID of the network interface to which the specified addresses",
		"will be assigned ."						
	};

	public final static String[] SECONDARY_PRIVATE_IP_ADDRESS_COUNT_DESC = {
		"The number of secondary private IP addresses to be automatically",
		"assigned to the network interface."
	};

	public final static String[] SECONDARY_PRIVATE_IP_ADDRESS_DESC = {
		"The secondary private IP address to assign to the network ",
		"interface."						
	};

	public final static String[] ALLOW_REASSIGNMENT_DESC = {
		"Specify whether IP addresses can be reassigned if they are ",
		"already assigned to a different network interface in the same",
		"subnet."						
	};


	public AssignPrivateIPAddresses(String args[]) {
		super("ec2apip","ec2-assign-private-ip-addresses");

		Options o = getOptions();
		init(o);
		parseOpts(args);

	}

	private Options getOptions() {
		Options o = new Options();

		// Each option is built with OptionBuilder's static state, so the calls for one option must
		// finish with create before the next option's calls begin.
		OptionBuilder.withLongOpt("network-interface");
		OptionBuilder.hasArgs();
		OptionBuilder.withArgName("NETWORKINTERFACE");
		OptionBuilder.withDescription(joinDescription(NETWORK_INTERFACE_DESC));
		o.addOption(OptionBuilder.create("n"));

		OptionBuilder.withLongOpt("secondary-private-ip-address-count");
		OptionBuilder.hasArgs();
		OptionBuilder.withArgName("SECONDARY-PRIVATE-ADDRESS-COUNT");
		OptionBuilder.withDescription(joinDescription(SECONDARY_PRIVATE_IP_ADDRESS_COUNT_DESC));
		// The count and explicit-address options are created without a short name and can only be
		// given in their long form.
		o.addOption(OptionBuilder.create());

		OptionBuilder.withLongOpt("secondary-private-ip-address");
		OptionBuilder.hasArgs();
		OptionBuilder.withArgName("SECONDARY-PRIVATE-IP-ADDRESS");
		OptionBuilder.withDescription(joinDescription(SECONDARY_PRIVATE_IP_ADDRESS_DESC));
		o.addOption(OptionBuilder.create());

		// Passing null as the short name makes allow-reassignment a long-only flag with no value.
		o.addOption(createOption(null, "allow-reassignment", ALLOW_REASSIGNMENT_DESC));

		return o;

	}

	protected String getOptionString() {
		return "-n NETWORK_INTERFACE_ID (--secondary-private-ip-address-count SECONDARY_PRIVATE ADDRESS_COUNT | --secondary-private-ip-address SECONDARY_PRIVATE_IP_ADDRESS [--secondary-private-ip-address SECONDARY_PRIVATE_IP_ADDRESS ...])";
	}


	@Override
	public void printOptions() {
		super.printOptions(true);

		printOption("network-interface");
		printOption("secondary-private-ip-address-count");
		printOption("secondary-private-ip-address");
		printOption("allow-reassignment");
	}

	@Override
	public void printDescription() {
		super.printDescription();
		System.out.println("     Assign secondary private IP addresses to the specified network ");
		System.out.println("     interface. The private IP addresses to be assigned can be added ");
		System.out.println("     individually or the number to be added can be specified.");
	}

	@Override
	protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
		assertOptionSet("network-interface");

		// Together with the next check this enforces exactly one of the two forms: neither raises
		// MissingAtLeastOneArgument, both raise InvalidArgumentCombination.
		if (!isOptionSet ("secondary-private-ip-address-count") && !isOptionSet("secondary-private-ip-address")) {
			throw new MissingAtLeastOneArgument(
					new String[] {"secondary-private-ip-address-count", "secondary-private-ip-address"});
		}
		if (isOptionSet ("secondary-private-ip-address-count") && isOptionSet("secondary-private-ip-address")) {
			throw new InvalidArgumentCombination
			("Specify either a secondary private address count or a list of secondary private addresses, not both.");
		}

		String networkInterfaceId = this.getOptionValue("network-interface");

		Integer addressCount = null;
		if (this.isOptionSet("secondary-private-ip-address-count")) {
			// The count is parsed with Integer.parseInt, so "2" becomes 2, while a non-number
			// surfaces as a NumberFormatException instead of an InvalidArgument.
			addressCount = Integer.parseInt(getOptionValue("secondary-private-ip-address-count"));
		}

		List<String> privateIPAddresses = null;
		if (this.isOptionSet("secondary-private-ip-address")) {
			privateIPAddresses = Arrays.asList(getOptionValues("secondary-private-ip-address"));
		}

		// The flag is always sent as a plain boolean: false when the option is absent.
		boolean allowReassignment = isOptionSet("allow-reassignment");

		warnIfTooManyNonOptions();

		// At most one of addressCount and privateIPAddresses is non-null here, matching the
		// exclusivity checked above.
		RequestResultPair<Boolean> resPair = jec2.assignPrivateIPAddresses(
				networkInterfaceId, addressCount, privateIPAddresses,
				allowReassignment);

		out.output(System.out, resPair.getResponse());
		
		return true;
	}
	
	public static void main(String args[]) {
		new AssignPrivateIPAddresses(args).invoke();
	}
}
