/*
 * Command that lists the account's Reserved Instance Marketplace listings. The results can be
 * narrowed to one listing ID, to a reserved instance given with -r/--reserved-instance, and to
 * -F/--filter criteria. The constructor registers both options and parses the arguments.
 * invokeOnline reads the -r value and the first non-option argument and passes them with the
 * filters to Jec2.describeReservedInstancesListings. It then prints the listings and the request
 * ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.ReservedInstancesListingDescription;

import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DescribeReservedInstancesListings extends BaseCmd {

	/**
	 * Long option name used both when -r is registered and when its value is read, so the two
	 * places always agree.
	 */
	private static final String RESERVED_INSTANCE = "reserved-instance";
	private static final String RESERVED_INSTANCE_ARG = "RESERVED-INSTANCE";

	/**
	 * Two help lines that joinDescription turns into the option's description text.
	 */
	private static final String[] RESERVED_INSTANCE_DESC = {
		"Limit the offerings returned to those listings which are associated",
		"with the RESERVED-INSTANCE."
	};

	public DescribeReservedInstancesListings(String[] args) {
		super("ec2dril", "ec2-describe-reserved-instances-listings");

		init(getOptions());
		parseOpts(args);
	}

	@Override
	protected String getOptionString() {
		return "LISTING [SPECIFIC OPTIONS]";
	}

	private Options getOptions() {
		Options options = new Options();

		// OptionBuilder collects these settings in static state that create consumes, so each
		// block must finish with create before the next block starts.
		OptionBuilder.withLongOpt(RESERVED_INSTANCE);
		// hasArgs lets -r take values, but invokeOnline sends only what getOptionValue returns for
		// it.
		OptionBuilder.hasArgs();
		OptionBuilder.withArgName(RESERVED_INSTANCE_ARG);
		OptionBuilder.withDescription(joinDescription(RESERVED_INSTANCE_DESC));
		options.addOption(OptionBuilder.create("r"));

		OptionBuilder.withLongOpt("filter");
		OptionBuilder.hasArgs();
		OptionBuilder.withArgName("FILTER");
		OptionBuilder.withDescription("Add a filter criterion for the result-set.");
		options.addOption(OptionBuilder.create("F"));

		return options;
	}

	@Override
	public void printDescription() {
		super.printDescription();
		System.out.println("    Returns information about the account's Reserved Instance listings");
		System.out.println("    in the Reserved Instance Marketplace. Information returned includes");
		System.out.println("    the ID of the Reserved Instance with which an instance is");
		System.out.println("    associated. If no parameter is specified with this command,");
		System.out.println("    information about all Reserved Instance listings will be returned.");
		System.out.println("    To only describe a specific listing, define it as LISTING.");
	}

	@Override
	public void printOptions() {
		super.printOptions(true);
		printOption(RESERVED_INSTANCE);
		printOption("filter");
	}

	/**
	 * Only the first non-option argument is sent as the listing ID, and null is sent when there is
	 * none; for example, arguments L1 L2 send only L1.
	 */
	@Override
	protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
		// The optional LISTING parameter is the first non-option argument
		String[] listings = getNonOptions();

		// Call the cmd
		RequestResultPair<List<ReservedInstancesListingDescription>> rsp = jec2.describeReservedInstancesListings(
			getOptionValue(RESERVED_INSTANCE),
			listings.length > 0 ? listings[0] : null,
			getFilters(true));

		// The whole list goes to the Outputter in one call, followed by the request ID.
		out.outputReservedInstancesListings(System.out, rsp.getResponse());
		out.printRequestId(System.out, rsp);

		// Command was valid
		return true;
	}

	/**
	 * @param args the command line arguments
	 */
	public static void main(String[] args) {
		new DescribeReservedInstancesListings(args).invoke();
	}

}
