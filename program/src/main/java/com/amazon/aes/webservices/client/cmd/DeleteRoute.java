/*
 * Removes the route for a given CIDR block from a route table. The table ID is the positional
 * argument and the CIDR comes from -r/--cidr. invokeOnline asserts both are present, warns about
 * extra positional arguments, and calls deleteRoute with the table ID and CIDR. It then prints the
 * response and the request ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DeleteRoute extends BaseCmd {

	public DeleteRoute(String[] args) {
		super("ec2delrt", "ec2-delete-route");
		init(getOptions());
		parseOpts(args);
	}
	
	/**
	 * Help text joined by joinDescription into the description of the cidr option.
	 */
	public static final String [] CIDR_DESC = {
		"The IP range for which to remove a route."
	};


	/**
	 * The OptionBuilder calls configure static builder state consumed by create("r"), so they must
	 * stay together and in this order.
	 */
	protected Options getOptions() {
		Options o = new Options();
		
		OptionBuilder.withLongOpt("cidr");
		// Several values are accepted, but getOptionValue below returns only the first.
		OptionBuilder.hasArgs();
		OptionBuilder.withArgName("CIDR");
		OptionBuilder.withDescription(joinDescription(CIDR_DESC));
		o.addOption(OptionBuilder.create("r"));

		return o;
	}

	public String getOptionString() {
		return "ROUTE_TABLE -r CIDR";
	}

	@Override
	public void printDescription() {
		super.printDescription();
		System.out.println("     Delete a route.");
		System.out
				.println("     ROUTE_TABLE is the ID of the route table from which to delete a route.");
	}

	@Override
	public void printOptions() {
		super.printOptions(true);

		super.printOption("cidr");
	}

	@Override
	protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
		assertNonOptionSet("ROUTE_TABLE");
		// Both checks run before any value is read, so a missing table or CIDR fails before the
		// request is sent.
		assertOptionSet("cidr");
		
		warnIfTooManyNonOptions();
		String cidrBlock = this.getOptionValue("cidr");
		String routeTableId = getNonOptions()[0];

		RequestResultPair<Boolean> result = jec2.deleteRoute(routeTableId, cidrBlock);

		// Returns true even when the printed response is false.
		out.output(System.out, result.getResponse());
		out.printRequestId(System.out, result);
		return true;
	}

	public static void main(String[] args) {
		new DeleteRoute(args).invoke();
	}
}
