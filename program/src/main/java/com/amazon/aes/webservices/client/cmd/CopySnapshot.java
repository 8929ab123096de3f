/*
 * Copies a snapshot from a named source region into the region the Jec2 client is already
 * configured for. The constructor registers the options and parses the arguments, and invokeOnline
 * reads those parsed values. invokeOnline first points the shared client at the source region to
 * check the snapshot's status. It then switches the client back to the saved destination endpoint
 * and region before sending the copy request, so the copy is issued in the destination region. The
 * new snapshot's ID is printed through the Outputter, followed by the request ID.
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

public class CopySnapshot extends BaseCmd {

    private static final String DESCRIPTION_DESC = "An optional description of the snapshot.";
    private static final String SOURCE_REGION_DESC = "The region from which to copy the snapshot.";
    private static final String SOURCE_SNAPSHOT_ID_DESC = "The snapshot to copy.";
    private static final String PRESIGNED_URL_DESC = "A presigned URL used to authorize access to the source snapshot.";

    private static final String ENCRYPTED_DESC = "Whether or not the new snapshot should be encrypted.";
    private static final String KMS_KEY_ID_DESC = "The full ARN of the AWS Key Management Service (KMS) Customer Master Key (CMK) to use when encrypted the copied snapshot.";

    private static final String SOURCE_REGION = "source-region";
    private static final String SOURCE_SNAPSHOT_ID = "source-snapshot-id";
    private static final String PRESIGNED_URL = "presigned-url";

    private static final String PRESIGNED_URL_ARG = "PRESIGNED_URL";

    public CopySnapshot(final String[] args) {
        super("ec2cpsnap", "ec2-copy-snapshot");
        // Options must be registered by init before parseOpts runs, because parsing matches the
        // arguments against them.
        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        final Options options = new Options();
        options.addOption(createOptionWithArgs("d", "description", DESCRIPTION_DESC));
        options.addOption(createOptionWithArgs("r", SOURCE_REGION, SOURCE_REGION_DESC, "SOURCE_REGION"));
        options.addOption(createOptionWithArgs("s", SOURCE_SNAPSHOT_ID, SOURCE_SNAPSHOT_ID_DESC, "SOURCE_SNAPSHOT_ID"));
        options.addOption(createOption(null, "encrypted", ENCRYPTED_DESC));
        options.addOption(createOptionWithArgs("k", "kms-key-id", KMS_KEY_ID_DESC, "KMS_KEY_ID"));
        options.addOption(createOptionWithArgs("p", PRESIGNED_URL, PRESIGNED_URL_DESC, PRESIGNED_URL_ARG));
        return options;
    }

    @Override
    protected String getOptionString() {
        return "-r SOURCE_REGION -s SOURCE_SNAPSHOT_ID [-d DESCRIPTION] [--encrypted [-k KMS_KEY_ID]] [-p PRESIGNED_URL]";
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
        printOption(SOURCE_REGION);
        printOption(SOURCE_SNAPSHOT_ID);
        printOption("encrypted");
        printOption("kms-key-id");
        printOption(PRESIGNED_URL);
    }
    
    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        assertOptionSet(SOURCE_REGION);
        assertOptionSet(SOURCE_SNAPSHOT_ID);
        final String sourceRegion = getOptionValue(SOURCE_REGION);
        final String sourceSnapshotId = getOptionValue(SOURCE_SNAPSHOT_ID);
        final String sourceEndpoint;
        if ("cn-north-1".equalsIgnoreCase(sourceRegion)) {
            sourceEndpoint = "https://ec2.cn-north-1.amazonaws.com.cn";
        } else {
            sourceEndpoint = String.format("https://ec2.%s.amazonaws.com", sourceRegion);
        }
        // Saved before the client is switched, so the destination can be restored for the copy
        // call below.
        final String destEndpoint = jec2.getEndpoint();
        final String destRegion = jec2.getRegion();
        try {
            jec2.setEndpoint(sourceEndpoint, sourceRegion);
        } catch (final MalformedURLException e) {
            throw new GeneralError("Invalid region specified: " + sourceRegion);
        }
        final String[] sourceSnapshot = {sourceSnapshotId};
        final RequestResultPair<List<SnapshotDescription>> snapDescs;
        try {
            // AmazonServiceException is a subclass of AmazonClientException, so it must be caught
            // first to pass through unchanged instead of being wrapped as a connection failure.
            snapDescs = jec2.describeSnapshots(sourceSnapshot, new ArrayList(0));
        } catch (final AmazonServiceException e) {
            throw e;
        } catch (final AmazonClientException e) {
            throw new GeneralError("Unable to connect to host: '" + sourceEndpoint + "'", e);
        } catch (final UnknownHostException e) {
            throw new GeneralError("Unknown host: '" + sourceEndpoint + "'", e);
        }
        // Only the first described snapshot's status is read; a pending or errored source is
        // refused here, before any copy request is made.
        final String status = snapDescs.getResponse().get(0).status;
        if ("pending".equals(status) || "error".equals(status)) {
            throw new GeneralError("Preventing copy of source snapshot '" + sourceSnapshotId + "' because its status is '" + status + "'.");
        }

        // Restores the destination endpoint; without this the copy request would go to the source
        // region.
        jec2.setEndpoint(destEndpoint, destRegion);
        String description = getOptionValue("description");
        if (description == null) {
            // Default description, e.g. source snap-1 with region "US-EAST-1" yields "[Copied
            // snap-1 from us-east-1]".
            description = "[Copied " + sourceSnapshotId + " from " + sourceRegion.toLowerCase() + "]";
        }
        final String presignedUrl = getOptionValue("presigned-url");
        Boolean encrypted = isOptionSet("encrypted");
        // When the flag is absent, encrypted is passed as null rather than false.
        if (!encrypted) {
            encrypted = null;
        }
        final String kmsKeyId = getOptionValue("kms-key-id");
        final RequestResultPair<String> rsp = jec2.copySnapshot(sourceRegion, sourceSnapshotId, description, presignedUrl, encrypted, kmsKeyId);
        // A null response prints nothing and returns false.
        if (rsp.getResponse() != null) {
            out.outputSnapshot(System.out, rsp.getResponse());
            out.printRequestId(System.out, rsp);
            return true;
        }
        return false;
    }

    public static void main(final String args[]) {
        new CopySnapshot(args).invoke();
    }
}
