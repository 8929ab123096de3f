/*
 * Lists images. Image IDs come from the non-options, owners from -o, launching users from -x and
 * filters from the filter option; all four go to describeImages together. --all cannot be combined
 * with any of the first three. When nothing narrows the request and --all is absent, SELF is added
 * as the only user. With --all and no filters, the owner and user lists stay empty.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.ImageDescription;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Lists images: those named, of the owners given and launchable by the users given; with none of
 * these, the images you may launch, and with --all every image you can see.
 */
public class DescribeImages extends BaseCmd {
    /**
     * Each array holds the lines of one option's help text, which joinDescription combines into a
     * single description.
     */
    private static final String[] OWNER_DESC = { "Only images owned by the specified users are described. OWNER may be:",
            " - a user's account id for images owned by that user, or", " - 'self' for images owned by you." };
    private static final String[] EXECUTABLE_BY_DESC = { "Only images with launch permissions as specified are described.",
            "USER may be:", " - a user's account id for images that user may launch,",
            " - 'self' for images you may launch, or", " - 'all' for public images." };
    private static final String[] ALL_DESC = { "Describe all images, public, private or shared, to which you have", "access." };

    public DescribeImages(String[] args) {
        super("ec2dim", "ec2-describe-images");
        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        Options result = new Options();

        // --all takes no value, unlike the other options here.
        OptionBuilder.withLongOpt(ALL);
        OptionBuilder.withDescription(joinDescription(ALL_DESC));
        result.addOption(OptionBuilder.create("a"));

        OptionBuilder.withLongOpt(OWNER);
        // With hasArgs, -o accepts several owners. Words after it are read as owners, so IMAGE
        // arguments belong before -o and -x.
        OptionBuilder.hasArgs();
        OptionBuilder.withDescription(joinDescription(OWNER_DESC));
        OptionBuilder.withArgName(OWNER_ARG);
        result.addOption(OptionBuilder.create("o"));

        OptionBuilder.withLongOpt(EXECUTABLE_BY);
        OptionBuilder.hasArgs();
        OptionBuilder.withDescription(joinDescription(EXECUTABLE_BY_DESC));
        OptionBuilder.withArgName(EXECUTABLE_BY_ARG);
        result.addOption(OptionBuilder.create("x"));

        OptionBuilder.withLongOpt(FILTER);
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName(FILTER_ARG);
        OptionBuilder.withDescription(FILTER_DESC);
        result.addOption(OptionBuilder.create(FILTER_SHORT_OPTION));

        return result;
    }

    @Override
    protected String getOptionString() {
        return "[IMAGE [...]] [-a] [-o OWNER [...]] [-x USER [...]]";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     List and describe Amazon Machine Images (AMIs). The IMAGE parameters,");
        System.out.println("     if specified, list the images to be described; -o and -x narrow the");
        System.out.println("     result to the images of those owners and those users may launch.");
        System.out.println("     With no parameters, the images you may launch are described.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption(ALL);
        printOption(OWNER);
        printOption(EXECUTABLE_BY);
        printOption(FILTER);
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // For example, -a alone passes this check, while -a -o self or -a with any IMAGE argument
        // throws before any request is sent.
        if (isOptionSet(ALL) && (isOptionSet(OWNER) || isOptionSet(EXECUTABLE_BY) || getNonOptions().length > 0)) {
            throw new InvalidArgumentCombination("Images, owners (-o) or users (-x) may not be specified with the --all (-a) flag.");
        }
        // The values are copied into an ArrayList because Arrays.asList returns a fixed-size list,
        // and the add below would throw UnsupportedOperationException on it.
        List<String> users = new ArrayList<String>(Arrays.asList(getOptionValues(EXECUTABLE_BY)));
        // With nothing to narrow the result, the images you may launch.
        if (!isOptionSet(ALL) && getNonOptions().length == 0 && !isOptionSet(OWNER) && users.isEmpty()) {
            // With no arguments, users becomes [SELF] and owners stays empty. With -o self, users
            // stays empty. With -a, all three lists stay empty.
            users.add(SELF);
        }
        // Owners pass as a fixed-size view of the option values, because that list is never
        // modified.
        RequestResultPair<List<ImageDescription>> rsp = jec2.describeImages(Arrays.asList(getNonOptions()),
                Arrays.asList(getOptionValues(OWNER)), users, getFilters(true));

        for (ImageDescription image : rsp.getResponse()) {
            out.output(System.out, image);
        }
        out.printRequestId(System.out, rsp);
        return true;
    }

    public static void main(String[] args) {
        new DescribeImages(args).invoke();
    }
}
