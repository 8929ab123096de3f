/*
 * Lists security groups together with their permissions. The non-options are group names or IDs
 * and the filter option supplies filters. Both go to describeSecurityGroups in one request. Each
 * returned group description is printed, followed by the request ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.SecurityGroupDescription;

import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Lists security groups with their permissions, limited to the GROUP non-options (names or IDs)
 * when any are given.
 */
public class DescribeGroups extends BaseCmd {

    public DescribeGroups(String[] args) {
        super("ec2dgrp", "ec2-describe-groups");
        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        Options o = new Options();

        // Each OptionBuilder sequence must end with create, because the builder holds its settings
        // in static fields until then.
        OptionBuilder.withLongOpt(FILTER);
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName(FILTER_ARG);
        OptionBuilder.withDescription(FILTER_DESC);
        o.addOption(OptionBuilder.create(FILTER_SHORT_OPTION));

        return o;
    }

    @Override
    protected String getOptionString() {
        return "[GROUP [GROUP [...]]]";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     List and describe your security groups.");
        System.out.println("     The GROUP parameter specifies the name or ID of a group to be described.");
        System.out.println("     If unspecified, all your groups will be returned.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption(FILTER);
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Each GROUP is sent as an ID when it has the shape of one, otherwise as a name.
        RequestResultPair<List<SecurityGroupDescription>> rsp =
                jec2.describeSecurityGroups(getNonOptions(), getFilters(true));

        // The list's order is kept as returned, and nothing is sorted here.
        for (SecurityGroupDescription group : rsp.getResponse()) {
            out.output(System.out, group);
        }
        out.printRequestId(System.out, rsp);

        // An empty reply still counts as success.
        return true;
    }

    public static void main(String[] args) {
        new DescribeGroups(args).invoke();
    }
}
