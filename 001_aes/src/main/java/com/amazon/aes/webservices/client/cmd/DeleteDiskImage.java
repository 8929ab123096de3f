/*
 * Deletes an uploaded disk image from S3: every object that shares the first manifest part's key
 * prefix, then the import manifest itself. invokeOnline drives the sequence. validateParameters
 * builds the S3 client from the owner credentials and takes the manifest location from either a
 * URL or a conversion task. When a task is given, validateAndGetUrlFromTask asks EC2 for the
 * manifest URL. getManifestIfExists then checks for the manifest and loads it. deleteManifestParts
 * removes the objects while a progress bar runs on a separate thread. The steps pass state through
 * fields (s3Client, manifestUrl, bucketName, manifestS3Object, manifest), so each step depends on
 * the earlier ones having run in this order.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.ConversionTaskDescription;
import com.amazon.aes.webservices.client.ImportVolumeConversionTask;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.vmconversion.AsciiProgressBar;
import com.amazon.aes.webservices.client.vmconversion.InternalException;
import com.amazon.aes.webservices.client.vmconversion.ManifestFactory;
import com.amazon.aes.webservices.client.vmconversion.VerificationException;
import com.amazon.aes.webservices.client.vmconversionschema.Manifest;
import com.amazon.aes.webservices.client.vmconversionschema.Part;
import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectSummary;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DeleteDiskImage extends BaseCmd {

    /**
     * Help text for the owner-sak option, joined into one description by joinDescription in
     * getOptions.
     */
    public static final String[] OWNER_SAK_DESC_ = {
        "AWS Secret Access Key of the owner of BUCKET, used to access S3 for deleting",
        "the uploaded-disk-image. This parameter value is not sent to EC2. [REQUIRED]."
    };

    public static final String[] IMPORT_URL_DESC = {
        "Specify the URL for an existing import-manifest file. Using this option to",
        "delete the uploaded disk-image irrespective whether one or more active",
        "conversion tasks still reference the said manifest. [REQUIRED] unless the",
        "'task' option has been specified."
    };

    /**
     * Names of the two alternative ways to locate the manifest; validateParameters hands them
     * together to assertOnlyOneOptionSet.
     */
    public static final String[] MANIFEST_SPEC_ATTRIBUES = {
        "task",
        "manifest-url"
    };

    public static final String[] TASK_DESC = {
        "Task-ID of the conversion task that is no longer active. [REQUIRED] unless",
        "the 'manifest-url' option has been specified."
    };

    /**
     * Long-only option; it is read only in the task branch of validateParameters, so it has no
     * effect when manifest-url is given.
     */
    public static final String IGNORE_ACTIVE_TASK = "ignore-active-task";
    public static final String[] IGNORE_ACTIVE_TASK_DESC = {
        "Delete the uploaded disk-image despite having an active task. [OPTIONAL]",
        "Using this option may cause active taskss to fail. USE AT YOUR OWN RISK."
    };

    /**
     * getCommonPrefix trims trailing digits after this suffix, so a first part key like
     * disk.vmdk.part0 yields the listing prefix disk.vmdk.part.
     */
    private static final String PART_SUFFIX = "part"; // part, part01, part02 ...

    /**
     * Set either from the manifest-url option or, when that is absent, by
     * validateAndGetUrlFromTask; invokeOnline treats null as "resolve from the task".
     */
    protected URL manifestUrl;
    protected String s3AccessId;
    protected String s3SecretKey;
    /**
     * Built in validateAndSetupS3Access; every S3 read, listing and delete in this class goes
     * through this instance.
     */
    protected AmazonS3Client s3Client;
    protected String taskId;
    protected boolean ignoreActiveTask;
    /**
     * bucketName and manifestS3Object are filled in getManifestIfExists; findExistingParts,
     * deleteS3Object and deleteManifestParts read them, so they must not run before it.
     */
    protected String bucketName;
    protected Manifest manifest;
    protected S3Object manifestS3Object;

    /**
     * Only passes the command names to BaseCmd; unlike the args constructor it registers no
     * options and parses nothing, so the caller has to do both.
     */
    public DeleteDiskImage(String short_form, String long_form) {
        super(short_form, long_form);
    }

    public DeleteDiskImage(String[] args) {
        super("ec2ddi", "ec2-delete-disk-image");

        // Options must be registered through init before parseOpts so the parser recognises them.
        init(getOptions());
        parseOpts(args);
    }

    // Creates all the options for Ec2 commands.
    protected Options getOptions() {
        Options options = new Options();

        OptionBuilder.withLongOpt("manifest-url");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("url");
        OptionBuilder.withDescription(joinDescription(IMPORT_URL_DESC));
        options.addOption(OptionBuilder.create("u"));

        OptionBuilder.withLongOpt("owner-akid");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("OWNERAKID");
        OptionBuilder.withDescription(joinDescription("AWS Access Key Id of the owner of BUCKET."));
        options.addOption(OptionBuilder.create("o"));


        OptionBuilder.withLongOpt("owner-sak");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("SECRETKEY");
        OptionBuilder.withDescription(joinDescription(OWNER_SAK_DESC_));
        options.addOption(OptionBuilder.create("w"));

        OptionBuilder.withLongOpt("task");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("TASK-ID");
        OptionBuilder.withDescription(joinDescription(TASK_DESC));
        options.addOption(OptionBuilder.create("t"));

        OptionBuilder.withLongOpt(IGNORE_ACTIVE_TASK);
        OptionBuilder.withDescription(joinDescription(IGNORE_ACTIVE_TASK_DESC));
        // create() with no argument registers the flag by long name only; it takes no value, and
        // only its presence is tested.
        options.addOption(OptionBuilder.create()); // no short-option

        return options;
    }

    @Override
    protected String getOptionString() {
        return "[SPECIFIC OPTIONS]";
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("task");
        printOption("manifest-url");
        printOption("owner-akid");
        printOption("owner-sak");
        printOption(IGNORE_ACTIVE_TASK);
    }

    @Override
    public void printDescription(){
        super.printDescription();
        System.out.println("     Delete a partially or fully uploaded disk-image for conversion-tasks ");
        System.out.println("     from S3. You can either specify the TASK-ID for the conversion task, or");
        System.out.println("     provide the URL to the import-manifest file in S3.");
    }

    /**
     * Both owner options are required. The region taken from the EC2 URL chooses the signing
     * setup. Regions in SIGV2_REGIONS keep the default client configuration, with GovCloud pinned
     * for us-gov-west-1. Every other region forces the SigV4 signer and an explicit endpoint.
     */
    public void validateAndSetupS3Access() throws GeneralError {
        assertOptionSet("owner-akid");
        s3AccessId = getOptionValue("owner-akid");

        assertOptionSet("owner-sak");
        s3SecretKey = getOptionValue("owner-sak");

        ClientConfiguration clientConfig;
        String region = extractRegionFromUrl(getURL());
        if (SIGV2_REGIONS.contains(region)) {
            clientConfig = new ClientConfiguration();
            Uploadable.populateS3ProxyProperties(clientConfig, getURL(), isOptionSet("verbose"));
            s3Client = new AmazonS3Client(new BasicAWSCredentials(s3AccessId, s3SecretKey), clientConfig);

            if ("us-gov-west-1".equals(region)) {
                s3Client.setRegion(Region.getRegion(Regions.GovCloud));
            }
        } else {
            clientConfig = new ClientConfiguration().withSignerOverride("AWSS3V4SignerType");
            Uploadable.populateS3ProxyProperties(clientConfig, getURL(), isOptionSet("verbose"));
            s3Client = new AmazonS3Client(new BasicAWSCredentials(s3AccessId, s3SecretKey), clientConfig);

            // The endpoint path (expected by S3 sigv4) has to use "s3" instead of "ec2"
            String endpoint = getURL().replaceFirst("ec2", "s3");
            s3Client.setEndpoint(endpoint, "s3", region);
        }
    }

    /**
     * S3 access is set up first, so missing owner credentials are reported before the manifest
     * options are checked.
     */
    protected void validateParameters() throws VerificationException {
        validateAndSetupS3Access();

        assertOnlyOneOptionSet(MANIFEST_SPEC_ATTRIBUES);

        String manifestStr = null;
        if (isOptionSet("manifest-url")) {
            manifestStr = getOptionValue("manifest-url");
            try {
                // A malformed URL is reported as a VerificationException, which invokeOnline
                // prints as an error and turns into a false result.
                manifestUrl = new URL(manifestStr);
            } catch (MalformedURLException e) {
                throw new VerificationException(
                    "The specified manifest-url " + manifestStr + " is malformed");
            }
        } else {
            // In this branch manifestUrl stays null, which is what makes invokeOnline ask EC2 for
            // the URL.
            taskId = getOptionValue("task");
            ignoreActiveTask = isOptionSet(IGNORE_ACTIVE_TASK);
        }
    }

    /**
     * ImportVolume tasks carry the volume details directly; ImportInstance tasks use their first
     * volume only; any other type is rejected. The type is checked before the status, so an
     * unknown type is reported even for an active task. An active status, in any letter case,
     * blocks deletion unless ignore-active-task was set.
     */
    protected URL validateAndGetUrlFromTask(Jec2 jec2) throws Exception {
        ConversionTaskDescription task = jec2.describeConversionTask(taskId);
        ImportVolumeConversionTask importTask = null;

        String tasktype = task.getTaskType();
        if (tasktype.equals("ImportVolume")) {
            importTask = task.getImportVolumeConversionTask();
        } else if (tasktype.equals("ImportInstance")) {
            // Only element 0 is consulted, so for a multi-volume instance import only the first
            // volume's manifest URL is returned.
            importTask = task.getImportInstanceConversionTask().getVolumes().get(0);
        } else {
            throw new GeneralError("The task ID " + task + " is not a known task type.");
        }

        if (importTask == null) {
            throw new GeneralError("The task ID " + task + " has no details for retriving the manifest URL");
        }

        if (task.getStatus().equalsIgnoreCase("active") && !ignoreActiveTask) {
            throw new GeneralError(
                "The task " +
                    taskId + " is still active. Use --" + IGNORE_ACTIVE_TASK +
                    " to force the deletion.");
        }

        try {
            return new URL(importTask.getImportManifestUrl());
        } catch (MalformedURLException e) {
            throw new GeneralError("The task ID " + task + " has an invalid import-manifest-url");
        }
    }

    /**
     * Splits the URL into bucket and key, then probes the object with a metadata request. 403
     * counts as present, 404 returns null, and any other service status is rethrown. Because
     * AmazonServiceException extends AmazonClientException, the rethrown error lands in the outer
     * catch and becomes an InternalException. A present manifest that cannot be fetched or parsed,
     * for instance after a 403, becomes a GeneralError instead.
     */
    protected Manifest getManifestIfExists() throws GeneralError {
        boolean manifestExists;
        Manifest manifest = null;

        // decompose the url
        try {
            manifestS3Object = ManifestFactory.getManifestS3Object(manifestUrl);
        } catch (URISyntaxException e) {
            throw new InternalException("Cannot determine if manifest file exists. " + e.getMessage());
        }

        bucketName = ManifestFactory.getBucketName(manifestS3Object);

        try {
            // check if the manifest file exists or not
            try {
                s3Client.getObjectMetadata(bucketName, manifestS3Object.getKey());
                manifestExists = true;
            } catch (AmazonServiceException e) {
                switch (e.getStatusCode()) {
                    // A forbidden key still counts as present; the getObject below will then most
                    // likely fail and surface as "Unable to load manifest".
                    case HttpURLConnection.HTTP_FORBIDDEN:
                        // manifest key exists, although we don't have access to it.
                        manifestExists = true;
                        break;
                    case HttpURLConnection.HTTP_NOT_FOUND:
                        // manifest does not exist
                        manifestExists = false;
                        break;
                    default:
                        throw e;
                }
            }
            if (!manifestExists) {
                return null; // no manifest, so nothing else to do on this
            }

            // load the manifest as xml, so as to parse it after
            try {
                S3Object manifestObj = s3Client.getObject(bucketName, manifestS3Object.getKey());
                ManifestFactory mf = new ManifestFactory(s3Client);
                manifest = mf.loadExistingManifest(manifestObj);
            } catch (Exception e) {
                throw new GeneralError(
                    "Unable to load manifest at " + bucketName + "/" + manifestS3Object.getKey());
            }
        } catch (AmazonClientException e) {
            throw new InternalException("Cannot determine if manifest file exists. " + e.getMessage());
        }

        return manifest;
    }

    /**
     * Requires a loaded manifest with at least one part. The regex replaces "part" plus trailing
     * digits with "part". If the key has no such ending it is left unchanged, and it fails the
     * endsWith check unless it already ended in "part".
     */
    private String getCommonPrefix() throws VerificationException {
        Part part = manifest.getImport().getParts().getPart().get(0);
        String prefix = part.getKey().replaceFirst(PART_SUFFIX + "\\d+$", PART_SUFFIX);
        if (!prefix.endsWith(PART_SUFFIX)) {
            throw new VerificationException("Unable to determine common prefix for " + part.getKey());
        }
        return prefix;
    }

    /**
     * Lists the bucket under the prefix in a single listObjects call and indexes the summaries by
     * key; any object whose key starts with the prefix is included, not only those named in the
     * manifest.
     */
    private Map<String, S3ObjectSummary> findExistingParts(String prefix)
        throws AmazonServiceException, AmazonClientException {

        Map<String, S3ObjectSummary> existingParts = new HashMap<String, S3ObjectSummary>();
        List<S3ObjectSummary> objectSummaries = s3Client.listObjects(bucketName, prefix).getObjectSummaries();
        for (S3ObjectSummary objectSummary : objectSummaries) {
            existingParts.put(objectSummary.getKey(), objectSummary);
        }
        return existingParts;
    }

    public void deleteManifestParts() throws VerificationException, GeneralError {
        String prefix = getCommonPrefix();

        Map<String, S3ObjectSummary> existingParts;
        try {
            existingParts = findExistingParts(prefix);
        } catch (AmazonClientException e) {
            throw new GeneralError("Unexpected error while processing the manifest. Please retry");
        }

        // The bar's total counts every listed object plus the manifest, e.g. 3 listed parts give a
        // total of 4.
        long start = System.currentTimeMillis();
        // progress is counted in deleted objects: all parts plus the manifest
        ExecutorService executorsProgressBar = Executors.newFixedThreadPool(1);
        AsciiProgressBar progressBar =
            new AsciiProgressBar(
                existingParts.size() + 1, start, AsciiProgressBar.BarCallerType.DISKDELETER, System.out);

        progressBar.preamble();
        // The bar runs on its own single-thread executor while this thread deletes objects and
        // reports counts through updateCompleted.
        Future futureProgressBar = executorsProgressBar.submit(progressBar);

        int partsCounter = 0;

        // Parts go first and the manifest last, so a failure partway leaves the manifest in place
        // and a rerun finds it again and lists whatever parts remain.
        try {
            Iterator it = existingParts.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry) it.next();
                deleteS3Object(((S3ObjectSummary) pairs.getValue()).getKey());
                partsCounter += 1;
                progressBar.updateCompleted(partsCounter);
            }

            // delete manifest
            deleteS3Object((manifestS3Object.getKey()));
            partsCounter += 1;
            progressBar.updateCompleted(partsCounter);
        } catch (GeneralError e) {
            // Stops the progress thread before propagating, so a failed delete does not leave the
            // executor running.
            executorsProgressBar.shutdownNow();
            throw e;
        }

        // Finish
        while (true) {
            if (futureProgressBar.isDone()) {
                try {
                    futureProgressBar.get();
                } catch (Exception e) {
                    executorsProgressBar.shutdownNow();
                    break;
                }
                progressBar.postamble();
                executorsProgressBar.shutdownNow();
                return;
            }
        }
    }

    /**
     * Wraps any client or service error as a GeneralError naming the key, which
     * deleteManifestParts catches to stop the progress bar.
     */
    private void deleteS3Object(String objectKey) throws GeneralError {
        try {
            s3Client.deleteObject(bucketName, objectKey);
        } catch (AmazonClientException e) {
            throw new GeneralError("Could not delete " + objectKey + ". Please retry");
        }
    }

    /**
     * Returns true both after deleting and when there is no manifest to delete.
     * VerificationException and InternalException are printed and give false; other exceptions,
     * such as GeneralError from task lookup or deletion, propagate to the caller.
     */
    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        try {
            validateParameters();

            if (manifestUrl == null) {
                manifestUrl = validateAndGetUrlFromTask(jec2);
            }

            manifest = getManifestIfExists();
            if (manifest == null) {
                // manifest does not exist
                System.out.println("The manifest file does not exist. Nothing to delete");
            } else {
                deleteManifestParts();
            }

            return true;
        } catch (VerificationException e) {
            System.err.println("ERROR: " + e.getMessage());
            return false;
        } catch (InternalException e) {
            System.err.println("ERROR: " + e.getMessage());
            return false;
        }
    }

    public static void main(String[] args) {
        @SuppressWarnings("unused")
        DeleteDiskImage mdi = new DeleteDiskImage(args);
        mdi.invoke();
    }
}
