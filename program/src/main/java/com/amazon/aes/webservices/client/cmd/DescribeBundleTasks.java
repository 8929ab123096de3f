/*
 * Lists bundle tasks. The non-options are bundle task IDs and the filter option supplies filters.
 * Both go to describeBundleTasks in one request. Each returned task is printed and then the
 * request ID. With no BUNDLE given, the ID list is empty and only filters, if any, restrict the
 * result.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.BundleInstanceTask;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Lists bundle tasks, limited to the BUNDLE non-options when any are given.
 */
public class DescribeBundleTasks extends BaseCmd {

    public DescribeBundleTasks(String[] args) {
        super("ec2dbun", "ec2-describe-bundle-tasks");
        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        Options o = new Options();

        // The OptionBuilder settings are static until create is called, so this block must finish
        // before another option is built.
        OptionBuilder.withLongOpt(FILTER);
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName(FILTER_ARG);
        OptionBuilder.withDescription(FILTER_DESC);
        o.addOption(OptionBuilder.create(FILTER_SHORT_OPTION));

        return o;
    }

    @Override
    protected String getOptionString() {
        return "[BUNDLE [BUNDLE [...]]]";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Describe the status of the bundle tasks.");
        System.out.println("     The BUNDLE parameter is the ID of a bundle task to be described.");
        System.out.println("     If unspecified, all your bundle tasks will be returned.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption(FILTER);
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Arrays.asList wraps the non-option array in a fixed-size list view, so the callee
        // receives a List rather than an array. An empty array gives an empty list.
        RequestResultPair<List<BundleInstanceTask>> rsp =
                jec2.describeBundleTasks(Arrays.asList(getNonOptions()), getFilters(true));

        for (BundleInstanceTask task : rsp.getResponse()) {
            out.output(System.out, task);
        }
        out.printRequestId(System.out, rsp);

        // The command reports success for any reply that arrives, including an empty list.
        return true;
    }

    public static void main(String[] args) {
        new DescribeBundleTasks(args).invoke();
    }
}
