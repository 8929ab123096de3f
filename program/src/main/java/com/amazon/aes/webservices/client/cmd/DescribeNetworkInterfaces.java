/*
 * Command that lists network interfaces, optionally limited to the IDs given as non-option
 * arguments and to filter criteria from -F/--filter. invokeOnline sends the filter map and the IDs
 * to Jec2.describeNetworkInterfaces. It prints each returned interface in response order and
 * prints the request ID last.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.NetworkInterfaceDescription;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DescribeNetworkInterfaces extends BaseCmd {

	public DescribeNetworkInterfaces(String[] args) {
		super("ec2dnic", "ec2-describe-network-interfaces");

		init(getOptions());
		parseOpts(args);
	}

	@Override
	protected String getOptionString() {
		return "[ NETWORKINTERFACE ... ] [SPECIFIC OPTIONS]";
	}

	private Options getOptions() {
		Options options = new Options();

		// OptionBuilder keeps its settings in static state that create consumes and resets, so
		// these calls must directly precede create("F"), with no other option built in between.
		OptionBuilder.withLongOpt("filter");
		OptionBuilder.hasArgs();
		OptionBuilder.withArgName("FILTER");
		OptionBuilder.withDescription(joinDescription("Add a filter criterion for the result-set."));
		options.addOption(OptionBuilder.create("F"));

		return options;
	}

	@Override
	public void printDescription() {
		super.printDescription();
		System.out.println("     Gives you information about one or more network interfaces.");
		System.out.println("     The NETWORKINTERFACE parameters, if specified, are the IDs of the network");
		System.out.println("     interfaces to describe.");
	}

	@Override
	public void printOptions() {
		super.printOptions(true);
		printOption("filter");
	}

	@Override
	protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
		// Filters go as the map from getFilterMap here, while the sibling commands pass getFilters
		// instead.
		RequestResultPair<List<NetworkInterfaceDescription>> rsp = jec2.describeNetworkInterfaces(getFilterMap(true), getNonOptions());

		for (NetworkInterfaceDescription nic : rsp.getResponse()) {
			// One output call per interface; with an empty response only the request ID follows.
			out.output(System.out, nic);
		}
		out.printRequestId(System.out, rsp);

		// Command was valid
		return true;
	}

	/**
	 * @param args the command line arguments
	 */
	public static void main(String[] args) {
		new DescribeNetworkInterfaces(args).invoke();
	}

}
