/*
 * Command-line tool that lists snapshots. invokeOnline first rejects --all combined with owners,
 * restorable-by users or explicit snapshot IDs. It then makes exactly one describeSnapshots call
 * whose arguments depend on which options were given. The results go into a TreeSet ordered by
 * owner ID, then snapshot ID, so the printed list is sorted and holds each pair once. The request
 * ID printed at the end is the one from that single call.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Filter;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.SnapshotDescription;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * <p>Command line tool to describe all available snapshots.</p>
 *
 */
public class DescribeSnapshots extends BaseCmd {
    /**
     * Help lines for the owner option, passed through joinDescription when the option is
     * registered.
     */
    private static final String[] OWNER_DESC = new String[] { "Only snapshots owned by the specified users are described. OWNER may",
            "be: ", " - a user's account id for snapshots owned by that user, ", " - 'self' for snapshots owned by you, or",
            " - 'amazon' for snapshots owned by Amazon." };
    /**
     * Shared between option registration, the isOptionSet/getOptionValues lookups and
     * printOptions, so the long name can't drift between them.
     */
    private static final String RESTORABLE_BY = "restorable-by";
    private static final String RESTORABLE_BY_ARG = "USER";
    private static final String[] RESTORABLE_BY_DESC = new String[] { "Only snapshsots with restorable permissions as specified are",
            "described. USER may be any of the following:", " a user's account id", "   snapshots owned by you for which you have granted explicit",
            "   CreateVolume permissions to that user.", " self", "   snapshots for which you have explicit CreateVolume permissions", " all",
            "   snapshots with public CreateVolume permissions." };
    private static final String[] ALL_DESC = new String[] { "Describe all snapshots, public, private or shared, to which you have", "access." };

    public DescribeSnapshots(String[] args) {
        super("ec2dsnap", "ec2-describe-snapshots");
        init(getOptions());
        parseOpts(args);
    }

    @SuppressWarnings("static-access")
    private Options getOptions() {
        Options result = new Options();

        OptionBuilder.withLongOpt("all");
        OptionBuilder.withDescription(joinDescription(ALL_DESC));
        result.addOption(OptionBuilder.create("a"));

        OptionBuilder.withLongOpt("owner");
        // hasArgs lets one -o take several owners, matching "-o OWNER [...]" in the usage string;
        // -r below works the same way.
        OptionBuilder.hasArgs();
        OptionBuilder.withDescription(joinDescription(OWNER_DESC));
        OptionBuilder.withArgName("OWNER");
        result.addOption(OptionBuilder.create("o"));

        OptionBuilder.withLongOpt(RESTORABLE_BY);
        OptionBuilder.hasArgs();
        OptionBuilder.withDescription(joinDescription(RESTORABLE_BY_DESC));
        OptionBuilder.withArgName((RESTORABLE_BY_ARG));
        result.addOption(OptionBuilder.create("r"));

        OptionBuilder.withLongOpt("filter");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("FILTER");
        OptionBuilder.withDescription("Add a filter criterion for the result-set.");
        result.addOption(OptionBuilder.create("F"));

        return result;
    }

    @Override
    protected String getOptionString() {
        return "[SNAPSHOT [...]] [-a] [-o OWNER [...]] [-r USER [...]]";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        
        System.out.println("     List and describe previously created snapshots and snapshots for which");
        System.out.println("     you have CreateVolume permissions. The SNAPSHOT parameters, if specified,");
        System.out.println("     list specific snapshot(s) to be described.");
        System.out.println("       If no parameters are specified, all snapshots owned by you or");
        System.out.println("     explicitely shared with you, are described.");
        System.out.println("       With parameters, the result set is the intersection of the snapshots");
        System.out.println("     explicitely named, the snapshots owned by the specified owner(s), and");
        System.out.println("     the snapshots with CreateVolume permissions as specified.");
        System.out.println("     Examples:");
        System.out.println("       -o        -r              returns");
        System.out.println("      ----------+---------------+--------------------------------------------");
        System.out.println("       self      self or <null>  only your snapshots");
        System.out.println("       self      all             snapshots you have shared publicly");
        System.out.println("       self      <userid>        snapshots you have shared with <userid>");
        System.out.println("       <userid>  self            snapshots <userid> has shared with you");
        System.out.println("       <userid>  all             snapshots <userid> has shared publicly");
        System.out.println("       <userid>  <null>          snapshots <userid> has shared publicly");
        System.out.println("                                   or with you");
        System.out.println("       <null>    self            your snapshots and snapshots any other user");
        System.out.println("                                   has shared with you");
        System.out.println("       <null>    all             all public snapshots");
        System.out.println("       <null>    <null>          your snapshots, public snapshots, and");
        System.out.println("                                   any other snapshots shared with you");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);

        printOption("all");
        printOption("owner");
        printOption(RESTORABLE_BY);
        printOption("filter");
    }

    /**
     * Orders descriptions by ownerId and breaks ties by snapshotId; both fields must be non-null
     * because compareTo is called on them directly. In a TreeSet a result of 0 means a duplicate,
     * so two descriptions with the same owner and snapshot ID keep only the first.
     */
    private class SnapshotComparator implements Comparator<SnapshotDescription> {
        @Override
        public int compare(SnapshotDescription snap1, SnapshotDescription snap2) {
            int i = snap1.ownerId.compareTo(snap2.ownerId);
            if (i != 0) {
                return i;
            } else {
                return snap1.snapshotId.compareTo(snap2.snapshotId);
            }
        }
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // When both conflicts are present, the owner-with-all error is the one reported.
        if (isOptionSet("owner") && isOptionSet("all")) {
            throw new InvalidArgumentCombination("Owners (-o) may not be specified with the --all (-a) flag.");
        } else if (isOptionSet(RESTORABLE_BY) && isOptionSet("all")) {
            throw new InvalidArgumentCombination("A restorable-by (-r) option may not be specified with the --all (-a) flag.");
        }

        // The arrays are copied into ArrayLists because Arrays.asList returns a fixed-size list,
        // and sharedWith may later have "self" added to it.
        List<String> snapshotIds = new ArrayList<>(Arrays.asList(getNonOptions()));
        List<String> owners = new ArrayList<>(Arrays.asList(getOptionValues("owner")));
        List<String> sharedWith = new ArrayList<>(Arrays.asList(getOptionValues(RESTORABLE_BY)));

        // This check sits after the lists are built because it tests the parsed snapshot IDs.
        if (snapshotIds.size() > 0 && isOptionSet("all")) {
            throw new InvalidArgumentCombination("Snapshot IDs may not be specified together with the --all (-a) flag.");
        }

        List<Filter> filters = getFilters(true);

        // Collects the response into sorted, de-duplicated order; see SnapshotComparator.
        Set<SnapshotDescription> snapshotSet = new TreeSet<>(new SnapshotComparator());

        RequestResultPair<List<SnapshotDescription>> rsp;
        // Default case with no IDs, -o, -r or -a: the request is narrowed to snapshots restorable
        // by "self". For example, running with no arguments sends empty IDs, owners as read, and
        // sharedWith ["self"].
        if (snapshotIds.size() == 0 && !isOptionSet("owner") && !isOptionSet(RESTORABLE_BY) && !isOptionSet("all")) {
            sharedWith.add("self");
            rsp = jec2.describeSnapshots(new ArrayList<String>(), owners, sharedWith, filters);
            snapshotSet.addAll(rsp.getResponse());
        } else {
            // With --all, the ID, owner and restorable-by lists are all sent empty, so only the
            // filters narrow the result.
            if (isOptionSet("all")) {
                rsp = jec2.describeSnapshots(new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>(), filters);
                snapshotSet.addAll(rsp.getResponse());
            } else {
                // Otherwise the lists go as given; e.g. "-o self -r all" sends owners ["self"] and
                // sharedWith ["all"] with whatever IDs were named.
                rsp = jec2.describeSnapshots(snapshotIds, owners, sharedWith, filters);
                snapshotSet.addAll(rsp.getResponse());
            }
        }

        // Output follows the comparator order, not the order of the response.
        for (SnapshotDescription d : snapshotSet) {
            out.output(System.out, d);
        }
        out.printRequestId(System.out, rsp);
        return true;
    }

    public static void main(String[] args) {
        (new DescribeSnapshots(args)).invoke();
    }

}
