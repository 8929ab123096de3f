/*
 * Command-line command that creates a security group from a name given as the first positional
 * argument, a required -d description and an optional -c VPC id. invokeOnline checks the
 * arguments, calls createSecurityGroup, and chooses between two output forms depending on whether
 * the returned string looks like a group id.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class AddGroup extends BaseCmd {
    
	private static final String DESCRIPTION_ARG     = "GROUP-DESCRIPTION";
	private static final String DESCRIPTION_DESC    = "A more verbose description of the group being created.";
	private static final String VPC_DESC            = "The VPC in which to create the security group, if required.";

	public AddGroup(String args[]) {
		super("ec2addgrp", new String[] {"ec2-create-group", "ec2-add-group"});

		init(getOptions());
		parseOpts(args);
	}

	private Options getOptions() {
		Options result = new Options();

		// OptionBuilder keeps its settings in static state until create() is called, so each
		// option's withLongOpt, hasArgs, withArgName and withDescription calls must come directly
		// before its own create.
		OptionBuilder.withLongOpt("description");
		OptionBuilder.hasArgs();
		OptionBuilder.withArgName(DESCRIPTION_ARG);
		OptionBuilder.withDescription(DESCRIPTION_DESC);
		result.addOption(OptionBuilder.create("d"));

		OptionBuilder.withLongOpt("vpc");
		OptionBuilder.hasArgs();
		OptionBuilder.withArgName("VPC");
		OptionBuilder.withDescription(VPC_DESC);
		result.addOption(OptionBuilder.create("c"));
		return result;
	}

	@Override
	protected String getOptionString() {
		return "GROUP -d GROUP-DESCRIPTION [ -c VPC ]";
	}

	@Override
	public void printDescription() {

		super.printDescription();
		System.out.println("     Create a new security group.");
		System.out.println("     The GROUP parameter is the name of the new group.");       
		
	}

	@Override
	public void printOptions() {
		super.printOptions(true);
		
		this.printOption("vpc");
		this.printOption("description");
	}

	@Override
	protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
		assertNonOptionSet("GROUP");
		assertOptionSet ("description");

		String name = getNonOptions()[0];
		// Extra positional arguments after the group name only produce a warning; they are not
		// sent.
		warnIfTooManyNonOptions();
		String description = getOptionValue("description");

                // If vpcId is specified in the parm list, specify it on the createSecurityGroup call.
                String vpcId;
                if (isOptionSet("vpc")) {
                    vpcId = getOptionValue("vpc");
                } else {
                    vpcId = null;
                }

		RequestResultPair<String> res = jec2.createSecurityGroup(name, description, vpcId);
		if (res.getResponse() != null) {
                        String rsp = res.getResponse();
                        // Any response containing "sg" is treated as a group id and printed with
                        // the name and description; any other non-null response prints only name
                        // and description.
                        if (rsp.indexOf("sg") != -1) {
                            // rsp contains the group id
                            out.outputGroup(System.out, name, description, res.getResponse());
                        } else {
                            out.outputGroup(System.out, name, description);
                        }
			out.printRequestId(System.out, res);
			return true;
		} else {
			// A null response returns false so the caller sees the creation as failed, and no
			// request id is printed.
			return false;
		}
	}
    
	public static void main(String args[]) {
		new AddGroup(args).invoke();
	}
}
