/*
 * Deletes a disk image that was uploaded to S3 for an EC2 import: the manifest object, plus every
 * object whose key starts with the prefix shared by its part keys. invokeOnline runs the steps in
 * order. First, validateParameters builds the S3 client from the owner keys and reads either a
 * manifest URL or a task ID. For a task, the manifest URL is then looked up through Jec2. Next,
 * getManifestIfExists loads the manifest and records its bucket and S3 object. Finally,
 * deleteManifestParts deletes the parts and then the manifest, while a progress bar runs on its
 * own thread. Each step passes its results to the next through instance fields, so the steps only
 * work in this order.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.ConversionTaskDescription;
import com.amazon.aes.webservices.client.ImportVolumeConversionTask;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.cmd.util.S3ProxyUtil;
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
import com.amazonaws.services.s3.model.ListObjectsRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectSummary;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DeleteDiskImage extends BaseCmd {

    public static final String[] OWNER_SAK_DESC_ =
        { "AWS Secret Access Key of the owner of BUCKET, used to access S3 for deleting",
                  "the uploaded-disk-image. This parameter value is not sent to EC2. [REQUIRED]." };
    public static final String[] IMPORT_URL_DESC =
            { "Specify the URL for an existing import-manifest file. Using this option to",
              "delete the uploaded disk-image irrespective whether one or more active",
              "conversion tasks still reference the said manifest. [REQUIRED] unless the",
              "'task' option has been specified.",};
    public static final String[] MANIFEST_SPEC_ATTRIBUES = new String[] {"task", "manifest-url"};
    public static final String[] TASK_DESC =
            { "Task-ID of the conversion task that is no longer active. [REQUIRED] unless",
              "the 'manifest-url' option has been specified." };
    public static final String IGNORE_ACTIVE_TASK = "ignore-active-task";
    public static final String[] IGNORE_ACTIVE_TASK_DESC =
        { "Delete the uploaded disk-image despite having an active task. [OPTIONAL]",
          "Using this option may cause active taskss to fail. USE AT YOUR OWN RISK." };

    /**
     * getCommonPrefix puts this ending back after stripping the part number, and rejects a key
     * that does not end with it.
     */
    private static final String PART_SUFFIX = "part";
    /**
     * Set by validateParameters from --manifest-url, or later from the task lookup. While it is
     * null between those points, it means a task ID was given.
     */
    protected URL manifestUrl;
    protected String s3AccessId;
    protected String s3SecretKey;
    /**
     * Built once in validateAndSetupS3Access with the owner's keys, and used for every later S3
     * call.
     */
    protected AmazonS3Client s3Client;
    protected String taskId;
    /**
     * Read only in the task branch of validateParameters, so it has no effect when a manifest URL
     * is given.
     */
    protected boolean ignoreActiveTask;
    /**
     * bucketName and manifestS3Object are filled in by getManifestIfExists and used by every later
     * delete.
     */
    protected String bucketName;
    protected Manifest manifest;
    protected S3Object manifestS3Object;

    /**
     * Unlike the args constructor, this one registers no options and parses no arguments.
     */
    public DeleteDiskImage(String short_form, String long_form) {
        super(short_form, long_form);
    }

    public DeleteDiskImage(String[] args) {
        super("ec2ddi", "ec2-delete-disk-image");
        init(getOptions());
        parseOpts(args);
    }

    @SuppressWarnings("static-access")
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

        // Added without hasArgs, so it is a plain flag, and it is created without a short name.
        OptionBuilder.withLongOpt(IGNORE_ACTIVE_TASK);
        OptionBuilder.withDescription(joinDescription(IGNORE_ACTIVE_TASK_DESC));
        options.addOption(OptionBuilder.create());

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
    public void printDescription() {
        super.printDescription();
        System.out.println("     Delete a partially or fully uploaded disk-image for conversion-tasks ");
        System.out.println("     from S3. You can either specify the TASK-ID for the conversion task, or");
        System.out.println("     provide the URL to the import-manifest file in S3.");
    }

    /**
     * Both keys are required. They are used only to build the S3 client and are not placed in the
     * EC2 request. The region is extracted from the EC2 service URL, and proxy settings are copied
     * into the client configuration before the client is built.
     */
    public void validateAndSetupS3Access() throws GeneralError {
        // parse parameters specific to S3/S3-ec2-control
        assertOptionSet("owner-akid");
        s3AccessId = getOptionValue("owner-akid");
        assertOptionSet("owner-sak");
        s3SecretKey = getOptionValue("owner-sak");

        String region = extractRegionFromUrl(getURL());
        ClientConfiguration clientConfig = new ClientConfiguration();

        S3ProxyUtil.populateS3ProxyProperties(clientConfig, getURL(), isOptionSet("verbose"));

        // Regions in SIGV2_REGIONS use the default signer and endpoint, with GovCloud as the only
        // region set explicitly. All other regions force Signature Version 4 and need an explicit
        // endpoint and signing region.
        if (SIGV2_REGIONS.contains(region)) {
            s3Client = new AmazonS3Client(new BasicAWSCredentials(s3AccessId, s3SecretKey), clientConfig);
            if ("us-gov-west-1".equals(region)) {
                s3Client.setRegion(Region.getRegion(Regions.GovCloud));
            }
        } else {
            clientConfig = clientConfig.withSignerOverride("AWSS3V4SignerType");
            s3Client = new AmazonS3Client(new BasicAWSCredentials(s3AccessId, s3SecretKey), clientConfig);
            String endpoint = getURL().replaceFirst("ec2", "s3");
            s3Client.setEndpoint(endpoint, "s3", region);

        }
    }

    /***
     * Performs validation of the given parameters and performs
     * initialization of the s3-access controls
     *
     * @throws VerificationException : if the given manifest-url is malformed.
     */
    protected void validateParameters() throws VerificationException {

        // S3 access is set up first, so missing owner keys are reported before the manifest
        // options are checked.
        validateAndSetupS3Access();

        // The else branch below reads --task whenever --manifest-url is absent.
        assertOnlyOneOptionSet(MANIFEST_SPEC_ATTRIBUES);

        String manifestStr = null;
        if (isOptionSet("manifest-url")) {
            manifestStr = getOptionValue("manifest-url");
            try {
                // Only the URL syntax is checked here. Whether the object exists is found out
                // later, in getManifestIfExists.
                manifestUrl = new URL(manifestStr);
            } catch (MalformedURLException e) {
                throw new VerificationException("The specified manifest-url " + manifestStr + " is malformed");
            }
        } else {
            taskId = getOptionValue("task");
            ignoreActiveTask = isOptionSet(IGNORE_ACTIVE_TASK);
        }
    }

    /***
     * Retrieves the manifest URL for the given TASK ID.
     */
    protected URL validateAndGetUrlFromTask(Jec2 jec2) throws Exception {
        // Asks EC2 for the task so that its import details and status can be read.
        ConversionTaskDescription task = jec2.describeConversionTask(taskId);

        ImportVolumeConversionTask importTask = null;
        String tasktype = task.getTaskType();
        if (tasktype.equals("ImportVolume")) {
            importTask = task.getImportVolumeConversionTask();
        } else if (tasktype.equals("ImportInstance")) {
            // For an import-instance task, only the first volume's manifest URL is used.
            importTask = task.getImportInstanceConversionTask().getVolumes().get(0);
        } else {
            throw new GeneralError("The task ID " + task + " is not a known task type.");
        }
        if (importTask == null) {
            throw new GeneralError("The task ID " + task + " has no details for retriving the manifest URL");
        }
        // The status is compared case-insensitively. An active task stops the deletion unless
        // --ignore-active-task was given, and that option's description warns that deleting may
        // make active tasks fail.
        if (task.getStatus().equalsIgnoreCase("active") && !ignoreActiveTask) {
            throw new GeneralError("The task " + taskId + " is still active." +
                                   " Use --" + IGNORE_ACTIVE_TASK + " to force the deletion.");
        }
        try {
           return new URL(importTask.getImportManifestUrl());
        } catch (MalformedURLException e) {
            throw new GeneralError("The task ID " + task + " has an invalid import-manifest-url");
        }
    }
    /**
     * Checks if the given manifest file exists in S3, if yes the instance of
     * the manifest doc at S3 is returned.
     *
     * @return the existing manifest document in S3. null is returned if there
     *         is no manifest file associated with this task.
     */
    protected Manifest getManifestIfExists() throws GeneralError {
        Manifest manifest = null;

        // Splits the manifest URL into bucket and key. A URL that cannot be parsed as a URI is
        // reported as an InternalException.
        try {
            manifestS3Object = ManifestFactory.getManifestS3Object(manifestUrl);
        } catch (URISyntaxException e) {
            throw new InternalException("Cannot determine if manifest file exists. " + e.getMessage());
        }
        bucketName = ManifestFactory.getBucketName(manifestS3Object);
        try {
            boolean manifestExists;
            try {
                // A metadata request tests whether the object exists without downloading it.
                s3Client.getObjectMetadata(bucketName, manifestS3Object.getKey());
                manifestExists = true;
            } catch (AmazonServiceException e) {
                switch (e.getStatusCode()) {
                case 403:
                    // The object does exist. But we have no access to it, we'll soon bail out.
                    manifestExists = true;
                    break;
                // A 404 means nothing is left. null is returned, and the caller prints that there
                // is nothing to delete.
                case 404:
                    manifestExists = false;
                    break;
                // Other status codes are rethrown. Since AmazonServiceException is an
                // AmazonClientException, the outer handler catches them.
                default:
                    throw e;
                }
            }
            if (manifestExists) {
                // Check other possible errors on getting the manifest.
                try {
                    // Any failure here becomes a GeneralError naming the bucket and key. This
                    // includes the access error that follows a 403 above.
                    S3Object manifestObj = s3Client.getObject(bucketName, manifestS3Object.getKey());
                    ManifestFactory mf = new ManifestFactory(s3Client);
                    manifest = mf.loadExistingManifest(manifestObj);
                } catch (Exception e) {
                    throw new GeneralError("Unable to load manifest at " + bucketName + "/" + manifestS3Object.getKey());
                }
            }
            return manifest;
        } catch (AmazonClientException e) {
            throw new InternalException("Cannot determine if manifest file exists. " + e.getMessage());
        }
    }

    /**
     * @return the common prefix of the part keys in the manifest: the key of
     *         the first part with its trailing part number removed.
     */
    private String getCommonPrefix() throws VerificationException {
        // Only the first part's key is read. The other parts are found later by listing the
        // prefix, not by reading the manifest.
        Part part = manifest.getImport().getParts().getPart().get(0);

        // Replaces the trailing part number with the bare suffix: the key image.vmdk.part12 gives
        // image.vmdk.part. A key that does not end in part followed by digits is left unchanged,
        // and it then fails the endsWith check unless it already ends in part.
        String prefix = part.getKey().replaceFirst("part\\d+$", PART_SUFFIX);
        if (!prefix.endsWith(PART_SUFFIX)) {
            throw new VerificationException("Unable to determine common prefix for " + part.getKey());
        }
        return prefix;
    }

    private Map<String, S3ObjectSummary> findExistingParts(String prefix) throws AmazonServiceException,
                                                                            AmazonClientException {
        // Keyed by object key, so a key that shows up on two pages is kept only once.
        Map<String, S3ObjectSummary> existingParts = new HashMap<String,S3ObjectSummary>();
        ListObjectsRequest listObjectsRequest = new ListObjectsRequest();
        listObjectsRequest.setBucketName(bucketName);
        listObjectsRequest.setPrefix(prefix);

        ObjectListing listObjectsResponse = null;
        // S3 returns listings one page at a time. Each response's marker requests the next page,
        // until a response is no longer truncated.
        do {
            listObjectsResponse = s3Client.listObjects(listObjectsRequest);
            for (S3ObjectSummary objectSummary : listObjectsResponse.getObjectSummaries()) {
                existingParts.put(objectSummary.getKey(), objectSummary);
            }
            listObjectsRequest.setMarker(listObjectsResponse.getNextMarker());
        } while (listObjectsResponse.isTruncated());
        return existingParts;
    }
    /**
     * Deletes the manifest and all the disk-parts
     */
    public void deleteManifestParts() throws VerificationException, GeneralError {

        // The prefix is computed before anything is deleted, so a manifest without a usable part
        // key fails with nothing removed.
        String prefix = getCommonPrefix();

        Map<String, S3ObjectSummary> existingParts;
        try {
            existingParts = findExistingParts(prefix);
        } catch (AmazonClientException e) {
            // A listing failure stops the command before the progress bar starts.
            throw new GeneralError("Unexpected error while processing the manifest. Please retry");
        }

        long start = System.currentTimeMillis();
        ExecutorService executorsProgressBar = Executors.newFixedThreadPool(1);
        // The total is the number of listed parts plus one for the manifest, so 40 parts give 41
        // steps.
        AsciiProgressBar progressBar = new AsciiProgressBar(existingParts.size() + 1, start,
                AsciiProgressBar.BarCallerType.DISKDELETER, System.out);
        progressBar.preamble();
        // The bar runs on a single-thread executor while the deletions run on this thread, which
        // reports progress to it through updateCompleted.
        Future futureProgressBar = executorsProgressBar.submit(progressBar);

        int partsCounter = 0;
        try {
            // Parts are deleted in HashMap iteration order, not in part-number order.
            Iterator it = existingParts.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry) it.next();
                deleteS3Object(((S3ObjectSummary)pairs.getValue()).getKey());
                partsCounter++;
                progressBar.updateCompleted(partsCounter);
            }

            //Delete the manifest.
            deleteS3Object(manifestS3Object.getKey());
            partsCounter++;
            progressBar.updateCompleted(partsCounter);
        } catch (GeneralError e) {
            // Stops the bar's thread before the error is passed on.
            executorsProgressBar.shutdownNow();
            throw e;
        }
        
        // Wait until progress bar completes
        while (true) {
            // Polls until the bar's task ends. The postamble is printed only if that task ended
            // without an exception, and the pool is shut down either way.
            if (futureProgressBar.isDone()) {
                try{
                    futureProgressBar.get();
                 } catch (Exception e) {
                     executorsProgressBar.shutdownNow();
                     break;
                 }
                progressBar.postamble();
                executorsProgressBar.shutdownNow();
                break;
            }
        }
    }

    private void deleteS3Object(String objectKey) throws GeneralError {
        try {
            // Wraps SDK failures in a GeneralError that names the key, so the first failed delete
            // stops the whole batch.
            s3Client.deleteObject(bucketName, objectKey);
        } catch (AmazonClientException e) {
            throw new GeneralError("Could not delete " + objectKey + ". Please retry");
        }

    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        try {
            validateParameters();
            // A null URL after validation means --task was used.
            if (manifestUrl == null) {
                // manifest-url hasn't been provided..
                manifestUrl = validateAndGetUrlFromTask(jec2);
            }
            manifest = getManifestIfExists();
            // A missing manifest is not an error: a message is printed and the method still
            // returns true.
            if (manifest == null) {
                System.out.println("The manifest file does not exist. Nothing to delete");
            } else {
                // we have a manifest. Now delete the parts and manifest.
                deleteManifestParts();
            }
        } catch (VerificationException e) {
            System.err.println("ERROR: " + e.getMessage());
            return false;
        } catch (InternalException e) {
            System.err.println("ERROR: " + e.getMessage());
            return false;
        }
        return true;
    }

    public static void main(String[] args) {
        new DeleteDiskImage(args).invoke();
    }
}
