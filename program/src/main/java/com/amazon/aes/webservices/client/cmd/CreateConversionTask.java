/*
 * Collects and checks the inputs for importing a local disk image as a conversion task, and builds
 * the signed manifest URL that lets EC2 read the upload. validateParameters runs the checks in a
 * fixed order: region-affinity flag, image path and format, volume size, bucket or manifest-url
 * choice, description length, then the dry-run and no-upload flags. Each later step reads fields
 * that an earlier step set. createSignedManifestUrl needs image, verifyRegion and either
 * bucket/prefix or manifestUrl to be set first, so it must run after validateParameters.
 * invokeUpload looks up the inherited task as an import task and uploads the disk for it.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.ImportVolumeConversionTask;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.blockdevicelib.ImageChecker;
import com.amazon.aes.webservices.client.blockdevicelib.ImageVerificationException;
import com.amazon.aes.webservices.client.vmconversion.ManifestFactory;
import com.amazon.aes.webservices.client.vmconversion.VerificationException;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class CreateConversionTask extends Uploadable {
    /**
     * Upper bound on the --description length, enforced in validateParameters; 240 characters pass
     * and 241 are rejected.
     */
    public static final int MAX_COMMENT_LENGTH = 240;
    /**
     * Bytes in one GiB, used to round the image's block-device size up to whole GiB.
     */
    public static final long ONE_GIG = 1024L * 1024 * 1024;

    public static final String[] FORMAT_DESC = { "The file format of the disk image. Refer to the latest Developer's", "Guide for valid values. [REQUIRED]" };
    public static final String[] DESCRIPTION_DESC = { "An optional, free-form comment that will be returned verbatim during", "subsequent calls to ec2-describe-conversion-tasks.  Maximum length is 240",
            "characters." };
    public static final String[] OWNER_SAK_DESC_ = { "AWS Secret Access Key of the owner of BUCKET, used to sign the import", "-manifest URL. This parameter value is not sent to EC2. [REQUIRED]" };
    public static final String[] BUCKET_DESC = { "S3 destination bucket name for the manifest. [REQUIRED, unless the option", "--manifest-url is specified]" };
    public static final String[] PREFIX_DESC = { "Prefix for the manifest-file and disk-image file parts within the S3", "bucket. [OPTIONAL]" };
    public static final String[] IMPORT_URL_DESC = { "Optionally, specify the URL for an existing import-manifest file already", "uploaded to S3 [OPTIONAL]. This option cannot be specified if --bucket",
            "has been specified." };
    public static final String[] IGNORE_REGION_AFFINITY_DESC = { "Ignore the verification check to determine that the bucket's S3 region", "matches the EC2 region where the conversion-task is created." };
    /**
     * Both names are passed to assertOnlyOneOptionSet; getBucketParameters then treats the absence
     * of --bucket as meaning --manifest-url was given.
     */
    public static final String[] BUCKET_ATTRIBUTE_ARGS = { "bucket", "manifest-url" };
    public static final String[] DONT_VERIFY_FORMAT_DESC = { "Do not verify the file format.  This is dangerous and may result in a failed", "conversion. USE AT YOUR OWN RISK." };
    public static final String[] NO_UPLOAD_DESC = { "Do not upload a disk image to S3. To complete the import task, requires", "upload using ec2-resume-import." };
    public static final String DRY_RUN_DESC = "Do not create a import task, only validate the disk image.";
    public static final String[] EXPIRES_DESC = { "Validity period for the signed S3 URLS that allow EC2 to access the manifest", "Defaults to 7 days. [OPTIONAL]" };

    protected String az;

    protected File image;
    protected String diskImageFormat;
    protected long diskImageSize;
    /**
     * Volume size in GiB, either computed from the image or taken from --volume-size.
     */
    protected int volumeSize;
    protected String signedManifestUrl;
    protected String description;

    protected String bucket;
    protected String prefix;

    protected boolean verifyRegion;
    protected boolean noUpload;

    /**
     * Filled only when format verification runs; otherwise it stays null.
     */
    protected String imageInfoString;

    public CreateConversionTask(final String short_form, final String long_form) {
        super(short_form, long_form);
    }

    public CreateConversionTask(final String short_form, final String[] long_form) {
        super(short_form, long_form);
    }

    /**
     * OptionBuilder keeps its settings in static state that create() consumes, so each option's
     * withLongOpt/hasArg/withArgName/withDescription calls must stay grouped directly before its
     * own create call.
     */
    protected Options getOptions() {
        Options options = new Options();

        OptionBuilder.withLongOpt("format");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("FORMAT");
        OptionBuilder.withDescription(joinDescription(FORMAT_DESC));
        options.addOption(OptionBuilder.create("f"));

        OptionBuilder.withLongOpt("description");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("DESCRIPTION");
        OptionBuilder.withDescription(joinDescription(DESCRIPTION_DESC));
        options.addOption(OptionBuilder.create("d"));

        OptionBuilder.withLongOpt("owner-akid");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("OWNERAKID");
        OptionBuilder.withDescription(joinDescription("AWS Access Key Id of the owner of BUCKET."));
        options.addOption(OptionBuilder.create("o"));

        OptionBuilder.withLongOpt("owner-sak");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("SECRETKEY");
        OptionBuilder.withDescription(joinDescription(OWNER_SAK_DESC_));
        options.addOption(OptionBuilder.create("w"));

        OptionBuilder.withLongOpt("bucket");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("BUCKET");
        OptionBuilder.withDescription(joinDescription(BUCKET_DESC));
        options.addOption(OptionBuilder.create("b"));

        OptionBuilder.withLongOpt("prefix");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("PREFIX");
        OptionBuilder.withDescription(joinDescription(PREFIX_DESC));
        // create() with no short name gives a long-only option, here usable only as --prefix.
        options.addOption(OptionBuilder.create());

        OptionBuilder.withLongOpt("manifest-url");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("url");
        OptionBuilder.withDescription(joinDescription(IMPORT_URL_DESC));
        options.addOption(OptionBuilder.create());

        // Without hasArg this is a plain flag; its presence alone is tested in validateParameters.
        OptionBuilder.withLongOpt("ignore-region-affinity");
        OptionBuilder.withDescription(joinDescription(IGNORE_REGION_AFFINITY_DESC));
        options.addOption(OptionBuilder.create());

        OptionBuilder.withLongOpt("expires");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("DAYS");
        OptionBuilder.withDescription(joinDescription(EXPIRES_DESC));
        options.addOption(OptionBuilder.create("x"));

        OptionBuilder.withLongOpt("dont-verify-format");
        OptionBuilder.withDescription(joinDescription(DONT_VERIFY_FORMAT_DESC));
        options.addOption(OptionBuilder.create());

        OptionBuilder.withLongOpt("dry-run");
        OptionBuilder.withDescription(joinDescription(DRY_RUN_DESC));
        options.addOption(OptionBuilder.create());

        OptionBuilder.withLongOpt("no-upload");
        OptionBuilder.withDescription(joinDescription(NO_UPLOAD_DESC));
        options.addOption(OptionBuilder.create());

        OptionBuilder.withLongOpt("user-threads");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("THREADS");
        OptionBuilder.withDescription(joinDescription(USER_THREADS_DESC));
        options.addOption(OptionBuilder.create());

        return options;
    }

    protected String getOptionString() {
        return "[SPECIFIC OPTIONS] disk-image";
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
    }

    @Override
    public void printDescription() {
        super.printDescription();
    }

    /**
     * With verification on, the image's converted block-device size is rounded up to whole GiB,
     * and --volume-size may only raise it. Without verification, --volume-size is required and
     * used as given.
     */
    protected void validateAndSetVolumeSize() throws ImageVerificationException {
        if (verifyFormat) {
            ImageChecker checker = new ImageChecker(image, diskImageFormat);
            long actualConvertedSize = checker.getBlockDeviceSize();
            // The 1.0 factor forces floating-point division so ceil can round up; e.g. 3 GiB plus
            // 1 byte gives 3.0000000009, so the size becomes 4, where integer division would give
            // 3.
            volumeSize = (int) Math.ceil(actualConvertedSize / (1.0 * ONE_GIG));
            imageInfoString = checker.getImageInfoString();
        } else {
            assertOptionSet("volume-size");
        }

        if (isOptionSet("volume-size")) {
            try {
                int requestedVolumeSize = Integer.parseInt(getOptionValue("volume-size"));
                // If the computed minimum is 4, a request of 3 fails here, while a request of 8
                // replaces it and becomes the volume size.
                if (verifyFormat && requestedVolumeSize < volumeSize) {
                    throw new GeneralError("This file requires minimum of " + volumeSize + " GiB EBS volume.");
                }
                volumeSize = requestedVolumeSize;
            } catch (NumberFormatException e) {
                // A non-numeric --volume-size such as "ten" is reported as an invalid argument
                // instead of a parse exception.
                throw new InvalidArgument("volume-size", getOptionValue("volume-size"));
            }
        }
        System.out.println("Requesting volume size: " + volumeSize + " GB");
    }

    /**
     * Derives the region from the service URL. A null result is only fatal when region affinity is
     * being checked; otherwise null is passed on as the location.
     */
    protected String getEC2BucketLocation() throws GeneralError {
        String region = extractRegionFromUrl(getURL());
        if (verifyRegion && region == null) {
            throw new GeneralError("Error determining EC2 region");
        }
        return region;
    }

    protected void createSignedManifestUrl() throws GeneralError, VerificationException {
        try {
            ManifestFactory mf = new ManifestFactory(s3Client);
            // The expiry is in days and falls back to the inherited default. A non-numeric value
            // throws here and is wrapped by the catch below.
            int expires = isOptionSet("expires") ? Integer.parseInt(getOptionValue("expires")) : DEFAULT_EXPIRATION;
            String location = getEC2BucketLocation();
            // getBucketParameters leaves manifestUrl non-null only on the --manifest-url path, so
            // this chooses between reusing an existing manifest and writing a new one under
            // bucket/prefix.
            if (manifestUrl != null) {
                signedManifestUrl = mf.createSignedManifestUrl(image, manifestUrl, location, expires, verifyRegion);
            } else {
                signedManifestUrl = mf.createSignedManifestUrl(image, bucket, location, prefix, expires, verifyRegion);
            }
        } catch (Exception e) {
            // Every failure inside the block, whatever its type, reaches the caller as a
            // GeneralError carrying the original message.
            throw new GeneralError("ERROR: Unable to create signed manifest URL. " + e.getMessage());
        }
    }

    protected void validateImageAndFormat() {
        try {
            // The first non-option argument is the disk image path. Further arguments only produce
            // a warning.
            image = new File(getNonOptions()[0]);
            warnIfTooManyNonOptions();
        } catch (ArrayIndexOutOfBoundsException e) {
            // No non-option arguments means an empty array, so the index throws and is turned into
            // a usage error.
            throw new GeneralError("Required argument disk-image missing (-h for usage). ");
        }

        if (!image.exists()) {
            throw new GeneralError("File " + image + " does not exist");
        }

        assertOptionSet("format");
        // The format is uppercased, e.g. "vmdk" becomes "VMDK", before ImageChecker sees it in
        // validateAndSetVolumeSize.
        diskImageFormat = getOptionValue("format").toUpperCase();
    }

    public void getBucketParameters() throws GeneralError {
        assertOnlyOneOptionSet(BUCKET_ATTRIBUTE_ARGS);
        if (isOptionSet("bucket")) {
            bucket = getOptionValue("bucket");
            // On the bucket path a missing --prefix is stored as null. On the manifest-url path
            // below it is the empty string.
            prefix = isOptionSet("prefix") ? getOptionValue("prefix") : null;
            manifestUrl = null;
        } else {
            try {
                manifestUrl = new URL(getOptionValue("manifest-url"));
            } catch (MalformedURLException e) {
                throw new GeneralError("The manifest-url " + getOptionValue("manifest-url") + " is not well formed");
            }
            bucket = null;
            prefix = "";
        }
    }

    protected void validateParameters() throws GeneralError, VerificationException {
        super.validateParameters();

        // Set first because getEC2BucketLocation and the manifest factory read it later.
        verifyRegion = !isOptionSet("ignore-region-affinity");

        // Must come before validateAndSetVolumeSize, which reads image and diskImageFormat.
        validateImageAndFormat();
        try {
            validateAndSetVolumeSize();
        } catch (ImageVerificationException e) {
            // Rewrapped so that image-checking failures fit this method's declared exception
            // types.
            throw new VerificationException(e.getMessage());
        }
        getBucketParameters();

        description = getOptionValue("description");
        // An omitted description is null and is accepted.
        if (description != null && description.length() > MAX_COMMENT_LENGTH) {
            throw new InvalidArgument("description", description);
        }

        dryRun = isOptionSet("dry-run");
        noUpload = isOptionSet("no-upload");
    }

    protected boolean invokeUpload(final Jec2 jec2) throws Exception {
        // task is inherited state and must already hold the created conversion task; the upload's
        // boolean result is returned unchanged.
        ImportVolumeConversionTask importTask = retrieveImportVolumeConversionTask(task);
        return uploadDisk(importTask, jec2, task.getTaskId());
    }

}
