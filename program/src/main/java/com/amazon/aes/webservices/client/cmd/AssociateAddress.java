/*
 * Command-line command that associates an elastic IP with an instance or a network interface. The
 * target is chosen from -i or -n. The address is either a positional public IP for non-VPC use or
 * an -a allocation id for VPC use. Unused identifiers are sent as null, together with an optional
 * private IP and a reassociation flag, to associateAddress. The printed line combines the inputs
 * with the association id from the response, followed by the request id.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.ElasticIpAssociationDescription;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class AssociateAddress extends BaseCmd {

	private static final String[] INSTANCE_DESC = {"Instance with which to associate an EIP."};
	private static final String[] NETWORK_INTERFACE_DESC = {"Network interface with which to associate an EIP."};
	private static final String[] PRIVATE_IP_ADDRESS_DESC = {"Private IP address with which to associate an EIP."};

	public static final String[] ALLOW_REASSOCIATION_DESC = {
		"Allows an Elastic IP address that is already associated with an ",
		"instance or a network interface to be re-associated with the ",
		"specified instance or network interface. Otherwise, the operation ",
		"fails."						
	};

	public AssociateAddress(String args[]) {
		super("ec2assocaddr", "ec2-associate-address");
		init(getOptions());
		parseOpts(args);
	}

	private Options getOptions() {
		Options result = new Options();

		OptionBuilder.withLongOpt("instance");
		OptionBuilder.hasArgs();
		OptionBuilder.withDescription(joinDescription(INSTANCE_DESC));
		result.addOption(OptionBuilder.create("i"));

		OptionBuilder.withLongOpt("network-interface");
		OptionBuilder.hasArgs();
		OptionBuilder.withDescription(joinDescription(NETWORK_INTERFACE_DESC));
		result.addOption(OptionBuilder.create("n"));

		OptionBuilder.withLongOpt("private-ip-address");
		OptionBuilder.hasArgs();
		OptionBuilder.withDescription(joinDescription(PRIVATE_IP_ADDRESS_DESC));
		result.addOption(OptionBuilder.create("p"));

		OptionBuilder.withLongOpt("allocation-id");
		OptionBuilder.hasArgs();
		OptionBuilder.withDescription(joinDescription(ALLOCATION_ID_DESC));
		result.addOption(OptionBuilder.create("a"));

		// A long-only flag with no value; it is registered after the options built with
		// OptionBuilder, so it does not mix with their static builder state.
		result.addOption(createOption(null, "allow-reassociation", ALLOW_REASSOCIATION_DESC));

		return result;
	}

	protected String getOptionString() {
		return "{ IP | -a ALLOCATION_ID } { -i INSTANCE | -n NETWORK_INTERFACE }";
	}


	@Override
	public void printOptions() {
		super.printOptions(true);

		printOption("allocation-id");
		printOption("instance");
		printOption("network-interface");
		printOption("private-ip-address");
		printOption("allow-reassociation");
	}

	@Override
	public void printDescription() {
		super.printDescription();
		System.out.println("     Associate a public address with an instance or a network interface.");
		System.out.println("     The IP parameter is the address to associate for non-VPC instances.");
		System.out.println("     VPC instances must specify an allocation ID, or private IP address ");
		System.out.println("     instead.");
	}


	@Override
	protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
		String instanceId;
		String networkInterfaceId;
		String allocationId;
		String privateIp = null;
		String publicIp;

		// After the single-target check, instance wins when set; otherwise the network-interface
		// value is used, and the other id stays null.
		assertOnlyOneOptionSet(new String[] {"instance", "network-interface"});
		if (this.isOptionSet("instance")) {
			instanceId = getOptionValue("instance");
			networkInterfaceId = null;
		} else {
			instanceId = null;
			networkInterfaceId = getOptionValue("network-interface");
		}

		if (isOptionSet("allocation-id")) {
			if (getNonOptions().length > 0) {
				throw new InvalidArgumentCombination
				("Specify either IP (non-VPC) or -a allocation-id (VPC), not both.");
			}
			allocationId = getOptionValue("allocation-id"); 
			publicIp = null;
		} else {
			// Without -a the public IP positional argument is required, and only the first one is
			// used.
			assertNonOptionSet("IP");
			publicIp = getNonOptions()[0];
			allocationId = null;
			warnIfTooManyNonOptions();
		}

		if (isOptionSet("private-ip-address")) {
			privateIp = getOptionValue("private-ip-address");
		}

		// The flag is sent as true when given and as null, not false, when absent, so the request
		// leaves the setting out.
		Boolean allowReassociation = null;
		if (isOptionSet("allow-reassociation")) {
			allowReassociation = true;
		}

		RequestResultPair<ElasticIpAssociationDescription> resPair = jec2.associateAddress(instanceId, publicIp, 
				allocationId, networkInterfaceId, privateIp, allowReassociation);

		// The association id is read from the response, which is used without a null check.
		out.outputAddressAssociation(System.out, publicIp, instanceId, networkInterfaceId, allocationId,
				resPair.getResponse().getAssociationId(), privateIp);
		out.printRequestId(System.out, resPair.getRequestId());
		return true;
	}

	public static void main(String args[]) {
		new AssociateAddress(args).invoke();
	}
}
