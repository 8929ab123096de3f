/*
 * Command-line command that allocates an elastic IP address. The optional -d option accepts only
 * "vpc", compared without regard to case, and chooses between the two allocateAddress overloads.
 * The returned description is converted with toAddress and printed, followed by the request id.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.ElasticIpDescription;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class AllocateAddress extends BaseCmd {

	public final static String[] DOMAIN_DESC = {"If DOMAIN is specified as 'vpc', the IP address returned can",
			                                    "be associated with VPC instances.  If this option is not",
			                                    "specified, the IP address can only be associated with non-VPC",
			                                    "instances."};
    
	public AllocateAddress(String args[]) {
		super("ec2allocaddr", "ec2-allocate-address");
        
		init(getOptions());
		parseOpts(args);
	}

	private Options getOptions() {
		Options o = new Options();

		OptionBuilder.withLongOpt("domain");
		OptionBuilder.hasArgs();
		OptionBuilder.withArgName("DOMAIN");
		OptionBuilder.withDescription(joinDescription(DOMAIN_DESC));
		o.addOption(OptionBuilder.create("d"));
        
		return o;
	}
    
	protected String getOptionString() {
		return " [ -d DOMAIN ] ";
	}

	@Override
	public void printDescription() {
		super.printDescription();
		System.out.println("     Allocate an elastic IP address.");
	}

	@Override
	public void printOptions() {
		super.printOptions(true);
		
		super.printOption("domain");
	}

	@Override
	protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
		warnIfTooManyNonOptions();

		RequestResultPair<ElasticIpDescription> rspPair;
		if (isOptionSet("domain")) {
			String domain = getOptionValue("domain");
			// Any domain other than "vpc" is rejected before the request is made; "VPC" passes the
			// check and is forwarded exactly as typed, not lowercased.
			if (!domain.equalsIgnoreCase("vpc"))
				throw new InvalidArgument("domain", domain);
			rspPair = jec2.allocateAddress(domain);
		} else {
			// Without -d the no-argument overload is used, so no domain is sent at all.
			rspPair = jec2.allocateAddress();
		}
        
		// The response is used directly, with no null check, before the request id is printed.
		ElasticIpDescription rsp = rspPair.getResponse();

		out.output(System.out, rsp.toAddress());
		out.printRequestId(System.out, rspPair.getRequestId());
		return true;
	}

	public static void main(String args[]) {
		new AllocateAddress(args).invoke();
	}
}
