/*
 * Command that describes the placement groups named on the command line, or all of them when none
 * are named, as its help text says. invokeOnline runs the empty validateParameters hook and turns
 * the non-option arguments into a list. It passes that list with the -F filters to
 * Jec2.describePlacementGroups. Each result is printed as its name, strategy and state, then the
 * request ID is printed.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.PlacementGroupDescription;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DescribePlacementGroups extends BaseCmd {

	public DescribePlacementGroups(String[] args) {
		super("ec2dpgrp", "ec2-describe-placement-groups");

		init(getOptions());
		parseOpts(args);
	}

	@Override
	protected String getOptionString() {
		return "[GROUP_NAME [GROUP_NAME [...]]]";
	}

	private Options getOptions() {
		Options options = new Options();

		// These OptionBuilder calls set static state that create("F") consumes, so they must stay
		// together and in front of it.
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
		System.out.println("     Describes the specified placement groups");
		System.out.println("     or all placement groups, if none is specified.");
	}

	@Override
	public void printOptions() {
		super.printOptions(true);

		printOption("filter");
	}

	@Override
	protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
		validateParameters();

		List<String> groupNames = getPlacementGroupNames();
		RequestResultPair<List<PlacementGroupDescription>> rsp = jec2.describePlacementGroups(groupNames, getFilters(true));

		for (PlacementGroupDescription descr : rsp.getResponse()) {
			// Only these three fields of each description reach the output.
			out.outputPlacementGroup(System.out, descr.getGroupName(), descr.getStrategy(), descr.getState());
		}
		out.printRequestId(System.out, rsp);

		// Command was valid
		return true;
	}

	/**
	 * Makes no checks, so any number of group names, including none, is passed on unchanged.
	 */
	protected void validateParameters() {
	}

	/**
	 * Adds nothing to the inherited parsing, and the constructor reaches it through this override.
	 */
	@Override
	protected void parseOpts(String[] args) {
		super.parseOpts(args);
	}

	/**
	 * @param args the command line arguments
	 */
	public static void main(String[] args) {
		new DescribePlacementGroups(args).invoke();
	}

	/**
	 * Arrays.asList wraps the argument array as a fixed-size list backed by it, so nothing can be
	 * added or removed; no arguments give an empty list.
	 */
	protected List<String> getPlacementGroupNames() {
		String[] groupNames = getNonOptions();
		return Arrays.asList(groupNames);
	}
}
