/*
 * Deletes a route table given as the single positional argument. invokeOnline validates the
 * argument, sends the first one to deleteRouteTable, and prints the boolean response and the
 * request ID. It returns true in every case that does not throw.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

public class DeleteRouteTable extends BaseCmd {

	public DeleteRouteTable(String[] args) {
		super("ec2delrtb", "ec2-delete-route-table");
		init(getOptions());
		parseOpts(args);
	}

	/**
	 * The set is empty, so only the positional ROUTE_TABLE argument is read.
	 */
	protected Options getOptions() {
		Options o = new Options();

		return o;
	}

	@Override
	public String getOptionString() {
		return "ROUTE_TABLE";
	}

	@Override
	public void printDescription() {
		super.printDescription();
		System.out.println("     Delete a route table.");
		System.out.println("     ROUTE_TABLE is the route table that you wish to delete.");
	}

	@Override
	public void printOptions() {
		super.printOptions();
	}

	@Override
	protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
		// Guards the element 0 read below against an empty argument list.
		assertNonOptionSet("ROUTE_TABLE");

		warnIfTooManyNonOptions();
		String routeTableId = getNonOptions()[0];

		RequestResultPair<Boolean> result = jec2
				.deleteRouteTable(routeTableId);

		// The response is printed as is; no branch depends on its value.
		out.output(System.out, result.getResponse());
		out.printRequestId(System.out, result);
		return true;
	}

	public static void main(String[] args) {
		new DeleteRouteTable(args).invoke();
	}
}
