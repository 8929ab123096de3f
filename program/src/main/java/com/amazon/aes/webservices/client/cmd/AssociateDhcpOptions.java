/*
 * Command-line command that associates a DHCP options set, or the word "default", with a VPC.
 * validateParameters checks the positional argument and the required -c option before invokeOnline
 * reads them into fields, calls associateDhcpOptions, prints the pairing and request id, and
 * returns the service's boolean result as the command's success.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class AssociateDhcpOptions extends BaseCmd {
	private static final String[] VPC_DESC = {"The ID of the VPC you want to associate the DHCP options with."};

	/**
	 * Both fields are filled only inside invokeOnline, after validation, and are null before it
	 * runs.
	 */
	private String vpcId;
	private String dhcpOptionId;

	public AssociateDhcpOptions(String[] args) {
		super("ec2assocdopt", "ec2-associate-dhcp-options");

		Options o = getOptions();
		init(o);
		parseOpts(args);
	}

	@Override
	protected String getOptionString() {
		return "{ DHCP_OPTIONS | default } -c VPC";
	}
	
	private Options getOptions() {

		Options options = new Options();

		OptionBuilder.withLongOpt("vpc");
		OptionBuilder.hasArgs();
		OptionBuilder.withArgName("VPC");
		OptionBuilder.withDescription(joinDescription(VPC_DESC));
		options.addOption(OptionBuilder.create("c"));

		return options;
	}

	@Override
	public void printDescription() {
		super.printDescription();
		System.out.println("     Associates a set of DHCP options that you've previously created with the");
		System.out.println("     specified VPC. The DHCP_OPTIONS parameter is the DHCP options you want to");
		System.out.println("     associate with the VPC, or \"default\", to associate the default DHCP");
		System.out.println("     options.");
	}

	@Override
	public void printOptions() {
		super.printOptions(true);
		
		printOption("vpc");
	}

	@Override
	protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
		validateParameters();
		// The first positional argument goes to the service unchanged, whether it is an options id
		// or "default".
		dhcpOptionId = getNonOptions()[0];
		vpcId = getOptionValue("vpc");

		RequestResultPair<Boolean> rsp = jec2.associateDhcpOptions(dhcpOptionId, vpcId);

		out.outputAssociateDhcpWithVpc(System.out, vpcId, dhcpOptionId);
		out.printRequestId(System.out, rsp);
		// The Boolean response is returned as the command result, so the output above is printed
		// even when the service reports false.
		return rsp.getResponse();
	}

	@Override
	protected void parseOpts(String[] args) {
		super.parseOpts(args);
	}

	protected void validateParameters() {
		assertNonOptionSet("DHCP_OPTIONS");
		warnIfTooManyNonOptions();

		assertOptionSet("vpc");
	}

	public static void main(String args[]) {
		new AssociateDhcpOptions(args).invoke();
	}
}
