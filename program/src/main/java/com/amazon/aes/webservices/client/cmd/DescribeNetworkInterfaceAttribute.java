/*
 * Command-line command that asks the EC2 client for one attribute of one network interface and
 * prints it. The constructor registers four attribute flags and parses the arguments. invokeOnline
 * then calls validateParameters, which fills networkInterfaceId and type from the parsed
 * arguments. It passes both to Jec2.describeNetworkInterfaceAttribute and prints the request ID
 * followed by the response. Those two fields are set only inside validateParameters, so it must
 * run before the service call.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.NetworkInterfaceAttributeDescription;
import com.amazon.aes.webservices.client.NetworkInterfaceAttributeType;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

public class DescribeNetworkInterfaceAttribute extends BaseCmd {

	private static final String[] DESCRIPTION_DESC = {
		"Get the description of the network interface."
	};

	private static final String[] SOURCE_DEST_CHECK_DESC = {
		"Gets whether to enable the source/dest check on traffic through this network interface.",
		"Valid options are 'true' and 'false'."
	};

	private static final String[] GROUP_SET_DESC = {
		"Get the security groups for the network interface."
	};

	private static final String[] ATTACHMENT_DESC = {
		"Get the attachment (if any) of the network interface."
	};

	/**
	 * Set from the first non-option argument during validateParameters, and null until then.
	 */
	private String networkInterfaceId;
	/**
	 * Chosen from whichever flag is set; if none of the four flags is set, it keeps its earlier
	 * value, which is null on a fresh instance.
	 */
	private NetworkInterfaceAttributeType type;

	public DescribeNetworkInterfaceAttribute(String[] args) {
		super("ec2dnicatt", "ec2-describe-network-interface-attribute");

		// The option set is handed to init before parseOpts reads args, so all four flags exist by
		// the time the arguments are parsed.
		init(getOptions());
		parseOpts(args);
	}

	private Options getOptions() {
		Options result = new Options();

		result.addOption(createOption("d", "description", DESCRIPTION_DESC));
		// source-dest-check and group-set are registered without a short name, so they can only be
		// given by their long names.
		result.addOption(createOption(null, "source-dest-check", SOURCE_DEST_CHECK_DESC));
		result.addOption(createOption(null, "group-set", GROUP_SET_DESC));
		result.addOption(createOption("a", "attachment", ATTACHMENT_DESC));

		return result;
	}

	@Override
	protected String getOptionString() {
		return "NETWORKINTERFACE";
	}

	@Override
	public void printOptions() {
		super.printOptions(true);
		printOption("description");
		printOption("source-dest-check");
		printOption("group-set");
		printOption("attachment");
	}

	@Override
	public void printDescription() {
		super.printDescription();
		System.out.println("     Describes a network interface attribute. Only one attribute can be specified");
		System.out.println("     per call.");
	}

	@Override
	protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
		// Must come first: networkInterfaceId and type are assigned only there, and the request
		// below reads both.
		validateParameters();

		RequestResultPair<NetworkInterfaceAttributeDescription> rsp = jec2.describeNetworkInterfaceAttribute(
			networkInterfaceId,
			type);

		// Output all result invocations
		out.printRequestId(System.out, rsp);
		// Unlike the list commands, the request ID is printed before the response here.
		out.output(System.out, rsp.getResponse());

		// Command was valid
		return true;
	}

	protected void validateParameters() {
		// Called before getNonOptions()[0] is indexed, so the interface ID is checked for before
		// it is read.
		assertNonOptionSet("NETWORKINTERFACE");

		networkInterfaceId = getNonOptions()[0];

		assertOnlyOneOptionSet(new String[] {
			"description",
			"source-dest-check",
			"group-set",
			"attachment"
		});

		warnIfTooManyNonOptions();

		// The long names tested here must match those registered in getOptions and listed in the
		// check above, or the attribute type is never chosen.
		if(isOptionSet("description")) {
			type = NetworkInterfaceAttributeType.description;
		} else if(isOptionSet("source-dest-check")) {
			type = NetworkInterfaceAttributeType.sourceDestCheck;
		} else if(isOptionSet("group-set")) {
			type = NetworkInterfaceAttributeType.group;
		} else if(isOptionSet("attachment")) {
			type = NetworkInterfaceAttributeType.attachment;
		}
	}

	/**
	 * @param args the command line arguments
	 */
	public static void main(String[] args) {
		new DescribeNetworkInterfaceAttribute(args).invoke();
	}

}
