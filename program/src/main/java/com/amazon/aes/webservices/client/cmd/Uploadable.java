package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.ConversionTaskDescription;
import com.amazon.aes.webservices.client.ImportVolumeConversionTask;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.cmd.util.S3ProxyUtil;
import com.amazon.aes.webservices.client.vmconversion.Importer;
import com.amazon.aes.webservices.client.vmconversion.InternalException;
import com.amazon.aes.webservices.client.vmconversion.ManifestFactory;
import com.amazon.aes.webservices.client.vmconversion.VerificationException;
import com.amazon.aes.webservices.client.vmconversionschema.Manifest;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;
import java.net.URL;

/**
 * Abstract superclass for commands that can upload disk images and instances to S3.
 */
public abstract class Uploadable
    extends BaseCmd
{
    /**
     * In megabytes; uploadDisk converts it to bytes with ONE_MB.
     */
    public static final int DEFAULT_PART_SIZE = 10;
    public static final long ONE_MB = 1024 * 1024;

    // The following fields are not declared private because they are used in the subclass.
    protected String s3AccessId;
    protected String s3SecretKey;
    protected File imageFile;
    protected URL manifestUrl;
    /** Specified number of threads to use to upload */
    protected String userThreads;

    /** Amazon S3 client used to upload disk image */
    protected AmazonS3Client s3Client;

    /** Part size of the disk image */
    protected int partSize = DEFAULT_PART_SIZE; // Mb

    /** Validity period for the manifest and other files required by EC2 */
    protected int expires;

    /** Flag for validation of disk image against EC2 format requirements */
    protected boolean verifyFormat;

    /** Perform a dry run for disk image upload? */
    protected boolean dryRun;

    /** Task to allow extraction of details for the disk image upload */
    protected ConversionTaskDescription task;

    public static final String DEFAULT_USER_THREADS = "20";
    public static final String USER_THREADS = "user-threads";
    public static final String USER_THREADS_ARG = "THREADS";
    public static final String [] USER_THREADS_DESC = {
        "Maximum number of threads to concurrently upload the file with. Defaults to ",
        DEFAULT_USER_THREADS + " threads. [OPTIONAL]"};

    /**
     * In days; it sets the validity of the signed S3 URLs.
     */
    public static final int DEFAULT_EXPIRATION = 7;
    public static final String EXPIRES_ARG = "DAYS";
    public static final String [] EXPIRES_DESC = {
        "Validity period for the signed S3 URLS that allow EC2 to access your file.",
        "Defaults to " + DEFAULT_EXPIRATION + " days. [OPTIONAL]"};


    /**
     * Constructor for commands that can upload a disk image to S3.
     *
     * @param short_form short form value for the command (ie, ec2-ADD-command)
     * @param long_form long form value for the command (ie, ec2-add-command)
     */
    public Uploadable(String short_form, String long_form)
    {
        super(short_form,long_form);
    }

    /**
     * Constructor for commands that can upload a disk image to S3.
     *
     * @param short_form short form value for the command (ie, ec2-ADD-command)
     * @param long_form long form value for the command (ie, ec2-add-command)
     */
    public Uploadable(String short_form, String[] long_form)
    {
        super(short_form,long_form);
    }


    /**
     * Ensure the options have proper values, are not missing, etc. Extract values
     * from the options, and validate that all that are needed are present.
     *
     * Performs the following:
     *
     * 1. Validate "user-threads" option and then configures thread count
     * 2. Ensures that S3 owner credentials are set and valid
     * 3. Determine the expiration
     * 4. Ensure disk image file file is legitimate
     *
     */
    protected void validateParameters()
        throws GeneralError, VerificationException
    {
        // Format verification is on by default and turned off only by the negative option.
        verifyFormat = !isOptionSet("dont-verify-format");
        dryRun = isOptionSet("dry-run");
        // The thread count stays a string because it is only ever handed to a system property in
        // validateAndSetupS3Access.
        userThreads = isOptionSet(USER_THREADS) ? getOptionValue(USER_THREADS) : DEFAULT_USER_THREADS;

        validateAndSetupS3Access();

        // A non-numeric expires value throws NumberFormatException, which is not converted to a
        // VerificationException here.
        expires = isOptionSet("expires") ? Integer.parseInt(getOptionValue("expires")) : DEFAULT_EXPIRATION;

        // Get disk image filename
        try {
            // Only the first non-option argument is used as the image path; when there are none,
            // the array access throws and becomes the missing-argument error below.
            String imageFilename = getNonOptions()[0];
        warnIfTooManyNonOptions();
            imageFile = new File(imageFilename);
        } catch (ArrayIndexOutOfBoundsException ex) {
            throw new VerificationException("Required argument 'disk-image' missing (-h for usage).");
        }
        if (!imageFile.exists()) {
            throw new VerificationException("File " + imageFile + " does not exist");
        }
    }

    protected void validateAndSetupS3Access()
    throws GeneralError
    {
        // Extract owner's s3 credentials
        assertOptionSet("owner-akid");
        s3AccessId = getOptionValue("owner-akid");
        assertOptionSet("owner-sak");
        s3SecretKey = getOptionValue("owner-sak");

        // userThreads must already be set before this call, because System.setProperty throws
        // NullPointerException on a null value; validateParameters assigns it first for that
        // reason.
        System.setProperty("max-thread-count", userThreads);

        // For the given EC2 endpoint, determine if we are using the default SIG V2 request signing
        // mechanism or not
        final String region = extractRegionFromUrl(getURL());

        ClientConfiguration clientConfig = new ClientConfiguration();
        // Proxy settings go into clientConfig before branching, so both client variants use them;
        // the signer override below keeps them on the same configuration.
        S3ProxyUtil.populateS3ProxyProperties(clientConfig, getURL(), isOptionSet("verbose"));
        // Regions in this set keep the default signer and the default S3 endpoint; only GovCloud
        // needs its region set explicitly.
        if (SIGV2_REGIONS.contains(region)) {
            // For SIG V2 regions use the default client settings
            s3Client = new AmazonS3Client(new BasicAWSCredentials(s3AccessId, s3SecretKey), clientConfig);
            if ("us-gov-west-1".equals(region)) {
                s3Client.setRegion(Region.getRegion(Regions.GovCloud));
            }

        } else {
            // For SIG V4 regions override the signer with S3 V4 request signing.
            clientConfig = clientConfig.withSignerOverride("AWSS3V4SignerType");

            // In SIG V4 regions we can use the corresponding S3 endpoint.
            // For example, if EC2 endpoint is https://ec2.ap-south-1.amazonaws.com/,
            // we can derive an S3 endpoint https://s3.ap-south-1.amazonaws.com/
            final String s3EndpointUrl = getURL().replaceFirst("ec2", "s3");

            s3Client =
                new AmazonS3Client(new BasicAWSCredentials(s3AccessId, s3SecretKey), clientConfig);
            // Naming the service "s3" and the region scopes V4 signatures to the derived regional
            // endpoint; replaceFirst changes only the first "ec2" in the URL.
            s3Client.setEndpoint(s3EndpointUrl, "s3", region);
        }
    }

    /**
     * Perform the pre-upload steps, call {@link Importer} to perform the actual upload
     * to S3, and print final instructions to the user about cleaning up.
     *
     * Performs the following:
     *
     * 1. Creates an {@link Importer} and uploads the disk image to S3 using it
     * 2. Outputs final instructions to user
     *
     * @param diskImage disk image to extract upload details from
     * @param jec2 EC2 client to use
     * @param conversionTaskId ID of the conversion task for the disk image upload
     *
     * @return whether the upload was successful
     */
    protected boolean uploadDisk(ImportVolumeConversionTask diskImage, Jec2 jec2, String conversionTaskId)
        throws Exception
    {
        try {
            manifestUrl = new URL(diskImage.getImportManifestUrl());

            int volumeSize = diskImage.getVolumeSize();
            // ONE_MB is a long, so the product is computed in long arithmetic; the default 10 *
            // 1048576 gives 10485760 bytes per part.
            Long part = partSize * ONE_MB;
            String format = diskImage.getDiskImageFormat();
            ManifestFactory mf = new ManifestFactory(s3Client);

            Manifest manifest =
                mf.createManifestUnlessExists(manifestUrl, imageFile, format, volumeSize, part, expires, dryRun);

            // A dry run returns success here, before the manifest null check, so no upload or
            // further output follows.
            if (dryRun) {
                // We already performed our dry run, so we are done.
                return true;
            }

            if (manifest == null) {
                System.err.println("Unexpected error, could not create manifest. ");
                return false;
            }

            String bucketName =
                ManifestFactory.getBucketName(ManifestFactory.getManifestS3Object(manifestUrl));

            // Create an importer and import the file
            Importer importer = new Importer(manifest, s3Client, bucketName, imageFile);
            importer.startOrResumeImport(jec2, conversionTaskId);

            // Report success to user and note images remain in S3
            System.out.print("The disk image for " + task.getTaskId() + " has been uploaded to Amazon S3\n"
                + "where it is being converted into an ");

            // Any task type other than "ImportVolume" is reported as an instance conversion.
            if (task.getTaskType().equals("ImportVolume")) {
                System.out.print("EBS volume");
            } else {
                System.out.print("EC2 instance");
            }
            System.out.print(".  You may monitor the\n"
                             + "progress of this task by running ec2-describe-conversion-tasks.  When\n"
                             + "the task is completed, you may use ec2-delete-disk-image to remove the\n"
                             + "image from S3.\n");

            return true;

        } catch (VerificationException ex) {

            System.err.println("ERROR: " + ex.getMessage());
            return false;

        } catch (InternalException ex) {

            System.err.println("ERROR: " + ex.getMessage());
            return false;

        }
    }

    /**
     * Given a task, extract {@link ImportVolumeConversionTask} object describing the details of the disk upload task.
     *
     * @param task task to extract {@link ImportVolumeConversionTask} from
     *
     * @return disk image object describing the disk upload task
     *
     * @throws GeneralError
     *      if the task is of an unknown type or if there are no disk image details in the task
     */
    protected ImportVolumeConversionTask retrieveImportVolumeConversionTask(ConversionTaskDescription task)
    throws GeneralError
    {
        ImportVolumeConversionTask diskImage = null;
        String tasktype = task.getTaskType();
        if (tasktype.equals("ImportVolume")) {
            diskImage = task.getImportVolumeConversionTask();
        } else if (tasktype.equals("ImportInstance")) {
            // Only the first volume of an import-instance task is uploaded; an empty volume list
            // throws IndexOutOfBoundsException, which is not caught here.
            diskImage = task.getImportInstanceConversionTask().getVolumes().get(0);
        } else {
            throw new GeneralError("The task ID " + task + " is not a known task type.");
        }
        // Catches a known task type that carries no upload details.
        if (diskImage == null) {
            throw new GeneralError("The task ID " + task + " has no details for uploading disk image");
        }

        return diskImage;
    }

}
