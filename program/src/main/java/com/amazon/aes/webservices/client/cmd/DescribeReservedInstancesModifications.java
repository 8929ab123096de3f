/*
 * Command that describes Reserved Instance modifications, optionally limited to modification IDs
 * given as non-option arguments and to -F/--filter criteria. invokeOnline pages through the
 * results. Each call to Jec2.describeReservedInstancesModifications passes the token from the
 * previous response. Each page is printed with its own request ID until a response carries no next
 * token.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.ReservedInstancesModificationDescription;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DescribeReservedInstancesModifications extends BaseCmd {

	public DescribeReservedInstancesModifications(String[] args) {
		super("ec2drim", "ec2-describe-reserved-instances-modifications");

		init(getOptions());
		parseOpts(args);
	}

	private Options getOptions() {
		Options options = new Options();

		// OptionBuilder keeps these settings in static state until create("F") uses them, so the
		// calls must stay in this block and before create.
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
		System.out.println("    Describes the modifications made to your Reserved Instances.");
		System.out.println("    If no parameter is specified, information about all your Reserved Instances");
		System.out.println("    modifications will be returned. If a MODIFICATION-ID is specified,");
		System.out.println("    only information about the specific modification will be returned.");
	}

	@Override
	public void printOptions() {
		super.printOptions(true);
		printOption("filter");
	}

	@Override
	protected String getOptionString() {
		// Usage text only; any number of modification IDs, including none, is accepted.
		return "[MODIFICATION-ID [MODIFICATION-ID [...]]]";
	}

	@Override
	protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
		// No token is sent with the first request.
		String nextToken = null;

		// The do-while makes at least one request even when nothing is returned. For example, if
		// the first response carries a token and the second carries none, two requests are made
		// and two pages with two request IDs are printed.
		do {
			// The ID list and filters are rebuilt on every pass from the same parsed arguments, so
			// successive requests differ only in the token.
			RequestResultPair<List<ReservedInstancesModificationDescription>> rsp = jec2.describeReservedInstancesModifications(
				Arrays.asList(getNonOptions()),
				nextToken,
				getFilters(true));

			out.outputReservedInstancesModifications(System.out, rsp.getResponse());
			out.printRequestId(System.out, rsp);

			// A null token ends the loop; any other value is sent with the next request.
			nextToken = rsp.getNextToken();
		} while (nextToken != null);

		// Command was valid
		return true;
	}

	public static void main(String[] args) {
		new DescribeReservedInstancesModifications(args).invoke();
	}

}
