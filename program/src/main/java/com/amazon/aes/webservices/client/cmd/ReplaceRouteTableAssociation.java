/*
 * Moves an existing subnet-to-route-table association onto a different route table. It requires
 * the association id as the first non-option and the new table via -r. It calls
 * Jec2.replaceRouteTableAssociation, which returns only a string, and wraps that string with the
 * requested table id into a RouteTableAssociationDescription for printing.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.RouteTableAssociationDescription;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class ReplaceRouteTableAssociation extends BaseCmd {

	public static final String[] ROUTE_TABLE_DESC = 
			{"ROUTE_TABLE is the ID of the new route table."};

	public ReplaceRouteTableAssociation(String[] args) {
		super("ec2reprtbassoc", "ec2-replace-route-table-association");
		init(getOptions());
		parseOpts(args);
	}

	protected Options getOptions() {
		Options o = new Options();

		OptionBuilder.withLongOpt("route-table");
		OptionBuilder.hasArgs();
		OptionBuilder.withArgName("ROUTE_TABLE");
		OptionBuilder.withDescription(joinDescription(ROUTE_TABLE_DESC));
		o.addOption(OptionBuilder.create("r"));

		return o;
	}

	protected String getOptionString() {
		return "ASSOCIATION -r ROUTE_TABLE";
	}

	public void printDescription() {
		super.printDescription();
		System.out.println("     Replace an association between a subnet and a route table with a new route table.");
		System.out.println("     ASSOCIATION is the ID of the association to replace.");
	}

	public void printOptions() {
		super.printOptions(true);
		super.printOption("route-table");
	}
	
	/**
	 * Both the association id and --route-table are asserted before use, so neither value read
	 * below is unset.
	 */
	protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
		assertNonOptionSet("ASSOCIATION");
		assertOptionSet("route-table");
		warnIfTooManyNonOptions();
		
		String associationId = getNonOptions()[0];
		String routeTableId = getOptionValue("route-table");

		RequestResultPair<String> result = jec2.replaceRouteTableAssociation(associationId, routeTableId);
		
		// The service response is a bare string, so a description object is built from it and the
		// requested route-table id. It passes null and false for the remaining constructor
		// arguments so the outputter can print it like other associations.
		RouteTableAssociationDescription assoc =
			new RouteTableAssociationDescription(result.getResponse(), routeTableId, null, false);
		out.output(System.out, assoc);
		// The request id is printed after the association line.
		out.printRequestId(System.out, result);
		
		return true;
	}

	public static void main(String[] args) {
		(new ReplaceRouteTableAssociation(args)).invoke();
	}
}
