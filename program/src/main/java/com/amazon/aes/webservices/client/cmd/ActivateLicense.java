/*
 * Command-line command that activates capacity against a license. The license id is the first
 * positional argument and the capacity comes from the required -c option. Both are checked and
 * converted in invokeOnline before activateLicense is called, and the response and request id are
 * printed only when the service returns a response.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.ActivateLicenseResponse;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

public class ActivateLicense extends BaseCmd {
	private static final String LICENSE_ID_DESC = "The license to activate capacity against.";
	private static final String CAPACITY_DESC = "The amount of capacity to activate.";

	public ActivateLicense(String args[]) {
		super("ec2actlic", "ec2-activate-license");
		init(getOptions());
		parseOpts(args);
	}

	private Options getOptions() {
		Options result = new Options();
		result.addOption(createOptionWithArgs("c", "capacity", CAPACITY_DESC,
				"CAPACITY"));

		return result;
	}

	protected String getOptionString() {
		return "LICENSE -c CAPACITY";
	}
	
	@Override
	public void printDescription() {
		super.printDescription();
		System.out.println("     Activate capacity against a license");
		System.out.println("     The LICENSE parameter is the id of the license to activate.");
	}


	@Override
	public void printOptions() {
		super.printOptions(true);

		printOption("capacity");
	}

	@Override
	protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
		assertNonOptionSet("LICENSE");
		warnIfTooManyNonOptions();

		// Capacity is declared as an option but is mandatory, so its absence is reported as a
		// missing argument before any parsing.
		if (!isOptionSet("capacity")) {
			throw new MissingArgument("capacity");
		}

		String licenseId = getNonOptions()[0];
		int capacity;
		// The value must be a decimal int: "5" becomes 5, while "five" or "5.0" raises
		// InvalidArgument carrying the raw text so the user sees what was rejected.
		try {
			capacity = Integer.parseInt(getOptionValue("capacity"));
		} catch (NumberFormatException e) {
			throw new InvalidArgument("capacity", getOptionValue("capacity"));
		}

		RequestResultPair<ActivateLicenseResponse> rsp = jec2.activateLicense(
				licenseId, capacity);
		{
			// A null response makes the command report failure by returning false, with nothing
			// printed.
			if (rsp.getResponse() != null) {
				out.output(System.out, rsp.getResponse());
				out.printRequestId(System.out, rsp);
				return true;
			} else {
				return false;
			}
		}
	}

	public static void main(String args[]) {
		new ActivateLicense(args).invoke();
	}
}
