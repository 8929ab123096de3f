/*
 * Command-line tool that copies an EC2 snapshot from a named source region into the region the
 * client is set up for. The constructor registers the options and parses the arguments.
 * invokeOnline points the shared Jec2 client at the source region, describes the snapshot and
 * rejects one that is pending or in error. It then switches the client back to the saved
 * destination endpoint and region and sends the copy request there. The order matters because one
 * Jec2 instance serves both regions, so the destination must be saved before the switch and
 * restored before copySnapshot.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.SnapshotDescription;
import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;

import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.Options;

/**
 * Command-line interface to copy a snapshot from another region into this region.
 */
public class CopySnapshot extends BaseCmd {

    private final static String DESCRIPTION_DESC = "An optional description of the snapshot.";
    private final static String SOURCE_REGION_DESC = "The region from which to copy the snapshot.";
    private final static String SOURCE_SNAPSHOT_ID_DESC = "The snapshot to copy.";

    /**
     * Long option names, also used as keys when reading values in invokeOnline, so they must match
     * what getOptions registers.
     */
    private final static String SOURCE_REGION = "source-region";
    private final static String SOURCE_SNAPSHOT_ID = "source-snapshot-id";

    /**
     * Create this command-line and parse the arguments
     * @param args the command-line arguments
     */
    public CopySnapshot(String[] args) {
        // Short and long command names go to BaseCmd, and init must register the options before
        // parseOpts can match them against args.
        super("ec2cpsnap", "ec2-copy-snapshot");

        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        Options options = new Options();
        options.addOption(createOptionWithArgs("d", "description", DESCRIPTION_DESC));
        // The fourth argument is the value name shown in usage, matching the placeholders in
        // getOptionString.
        options.addOption(createOptionWithArgs("r", SOURCE_REGION, SOURCE_REGION_DESC, "SOURCE_REGION"));
        options.addOption(createOptionWithArgs("s", SOURCE_SNAPSHOT_ID, SOURCE_SNAPSHOT_ID_DESC, "SOURCE_SNAPSHOT_ID"));
        return options;
    }

    @Override
    protected String getOptionString() {
        return "-r SOURCE_REGION -s SOURCE_SNAPSHOT_ID [-d DESCRIPTION]";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Copies a snapshot to this region from another region.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);

        printOption("description");
        printOption("source-region");
        printOption("source-snapshot-id");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Both required options are checked before any network call, so a missing one fails
        // without contacting either region.
        assertOptionSet(SOURCE_REGION);
        assertOptionSet(SOURCE_SNAPSHOT_ID);

        String sourceRegion = getOptionValue(SOURCE_REGION);
        String sourceSnapshotId = getOptionValue(SOURCE_SNAPSHOT_ID);

        // Convert the source region to the appropriate endpoint
        String sourceEndpoint;
        if ("cn-north-1".equalsIgnoreCase(sourceRegion)) {
            sourceEndpoint = "https://ec2.cn-north-1.amazonaws.com.cn";
        } else {
            sourceEndpoint = String.format("https://ec2.%s.amazonaws.com", sourceRegion);
        }
        
        // Saved before the endpoint switch so the copy can later be sent to the original region.
        String destEndpoint = jec2.getEndpoint();
        String destRegion = jec2.getRegion();

        // Check that the source snapshot is valid and in a non-error state.
        try {
            // Repoints the shared client at the source region, and a MalformedURLException becomes
            // an error naming the region.
            jec2.setEndpoint(sourceEndpoint, sourceRegion);
        } catch (MalformedURLException e) {
            throw new GeneralError("Invalid region specified: " + sourceRegion);
        }
        String[] sourceSnapshot = new String[] {sourceSnapshotId};
        RequestResultPair<List<SnapshotDescription>> snapDescs;
        try {
            // Describes only the single given snapshot ID, with an empty second list.
            snapDescs = jec2.describeSnapshots(sourceSnapshot, (new ArrayList<String>(0)));
        } catch (AmazonServiceException e) {
            // Service errors propagate unchanged, while client-side failures become GeneralError
            // naming the endpoint. This catch must come first because AmazonServiceException
            // extends AmazonClientException.
            throw (e);
        } catch (AmazonClientException e) {
            throw new GeneralError("Unable to connect to host: '" + sourceEndpoint + "'", e);
        } catch (UnknownHostException e) {
            throw new GeneralError("Unknown host: '" + sourceEndpoint + "'", e);
        }

        // Only the first described snapshot is examined. Pending or error stops the command before
        // any copy request, and any other status lets it go on.
        String status = snapDescs.getResponse().get(0).status;
        if ("pending".equals(status) || "error".equals(status)) {
            throw new GeneralError("Preventing copy of source snapshot '" + sourceSnapshotId + "' because its status is '" + status + "'.");
        }

        // Restore the location of the destination EC2 service.
        jec2.setEndpoint(destEndpoint, destRegion);
        
        // With no -d given, a description is built from the ID and the lower-cased region, e.g.
        // snap-1 and US-EAST-1 give "[Copied snap-1 from us-east-1]".
        String description = getOptionValue("description");
        if (description == null) {
            description = "[Copied " + sourceSnapshotId + " from " + sourceRegion.toLowerCase() + "]";
        }
        
        // Sent to the restored destination region, passing the source region name rather than its
        // endpoint.
        RequestResultPair<String> rsp = jec2.copySnapshot(sourceRegion, sourceSnapshotId, description);

        // A null response returns false with nothing printed. Otherwise the returned snapshot ID
        // and the request ID are printed.
        if (rsp.getResponse() != null) {
            out.outputSnapshot(System.out, rsp.getResponse());
            out.printRequestId(System.out, rsp);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Run the command and exit.
     */
    public static void main(String[] args) {
        // The constructor parses the arguments, and invoke then runs the command.
        CopySnapshot cmd = new CopySnapshot(args);
        cmd.invoke();
    }

}
