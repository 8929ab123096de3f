/*
 * Shared base for commands that push a local disk image to S3 for an import conversion task.
 * Subclasses call validateParameters first: it reads the dry-run, format-check, thread and expiry
 * options, builds the S3 client through validateAndSetupS3Access from the owner credentials and
 * the EC2 URL, and checks that the disk-image argument names an existing file.
 * retrieveImportVolumeConversionTask then picks the volume section of a task description.
 * uploadDisk creates or reuses the manifest and starts or resumes the upload through Importer.
 * uploadDisk also reads the task field, which must be set before it runs.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.ConversionTaskDescription;
import com.amazon.aes.webservices.client.ImportVolumeConversionTask;
import com.amazon.aes.webservices.client.Jec2;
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
import java.net.MalformedURLException;
import java.net.URL;

public abstract class Uploadable extends BaseCmd {
	/**
	 * Part size in megabytes; uploadDisk multiplies it by ONE_MB, so the default 10 gives parts of
	 * 10485760 bytes.
	 */
	public static final int DEFAULT_PART_SIZE = 10;
	public static final long ONE_MB = 1024 * 1024;

	/**
	 * Kept as a string because validateAndSetupS3Access passes userThreads straight into the
	 * max-thread-count system property.
	 */
	public static final String DEFAULT_USER_THREADS = "20";
	public static final String USER_THREADS = "user-threads";
	public static final String USER_THREADS_ARG = "THREADS";
	public static final String[] USER_THREADS_DESC = { "Maximum number of threads to concurrently upload the file with. Defaults to ",
			"20 threads. [OPTIONAL]", };

	/**
	 * Default for expires when no --expires option is given; it is handed to manifest creation as
	 * the validity in days.
	 */
	public static final int DEFAULT_EXPIRATION = 7; // 7 days
	public static final String EXPIRES_ARG = "DAYS";
	public static final String[] EXPIRES_DESC = {
			"Validity period for the signed S3 URLS that allow EC2 to access your file.", "Defaults to 7 days. [OPTIONAL]" };

	protected String s3AccessId;
	protected String s3SecretKey;
	protected File imageFile;
	protected URL manifestUrl;
	protected String userThreads;

	public Uploadable(String short_form, String long_form) {
		super(short_form, long_form);
	}

	public Uploadable(String short_form, String[] long_form) {
		super(short_form, long_form);
	}

	/**
	 * Part size in megabytes used by uploadDisk when it creates the manifest.
	 */
	protected int partSize = DEFAULT_PART_SIZE;
	/**
	 * Days the signed manifest URLs stay valid, set by validateParameters from --expires or
	 * DEFAULT_EXPIRATION.
	 */
	protected int expires;
	protected boolean verifyFormat;
	protected boolean dryRun;
	protected AmazonS3Client s3Client;
	/**
	 * uploadDisk reads this only for the task ID and type in its closing message; nothing in this
	 * class assigns it.
	 */
	protected ConversionTaskDescription task;

	/***************************************************************
	 * Populate the S3 client configuration with any proxy settings found in the system properties.
	 */
	protected static void populateS3ProxyProperties(ClientConfiguration clientConfig, String ec2URL, boolean verboseSet) {
		// The proxy property family follows the EC2 URL's scheme: an https URL reads
		// https.proxyHost and https.proxyPort, and any other scheme reads the http ones. With no
		// host property set, clientConfig is left untouched. The port falls back to 8080 when only
		// the host is given.
		try {
			String proxyHost = null;
			String proxyPort = "8080";

			URL url = new URL(ec2URL);
			if (url.getProtocol().equalsIgnoreCase("https")) {
				proxyHost = System.getProperty("https.proxyHost", proxyHost);
				proxyPort = System.getProperty("https.proxyPort", proxyPort);
			} else {
				proxyHost = System.getProperty("http.proxyHost", proxyHost);
				proxyPort = System.getProperty("http.proxyPort", proxyPort);
			}

			if (proxyHost != null) {
				if (verboseSet) {
					System.out.println("S3: Using proxy [" + proxyHost + ":" + proxyPort + "]");
				}
				clientConfig.setProxyHost(proxyHost);
				// Integer.parseInt throws NumberFormatException on a non-numeric port property,
				// and only MalformedURLException is caught below.
				clientConfig.setProxyPort(Integer.parseInt(proxyPort));

				// S3 general proxy authentication:
				String proxyUser = System.getProperty("http.proxyUser", null);
				String proxyPass = System.getProperty("http.proxyPass", null);
				if (proxyUser != null) {
					if (verboseSet) {
						System.out.println("S3: Using proxy credentials [" + proxyUser + "] for all realms");
					}
					clientConfig.setProxyUsername(proxyUser);
					clientConfig.setProxyPassword(proxyPass);
				}
			}
		} catch (MalformedURLException e) {
			// A bad EC2 URL only prints a message, so the client is then built without proxy
			// settings.
			System.err.println("Malformed URL: '" + ec2URL + "'");
		}
	}

	/**
	 * Throws the assertion error when either owner credential option is missing. It must run after
	 * userThreads is set, because System.setProperty throws NullPointerException on a null value.
	 */
	protected void validateAndSetupS3Access() throws GeneralError {
		assertOptionSet("owner-akid");
		s3AccessId = getOptionValue("owner-akid");
		assertOptionSet("owner-sak");
		s3SecretKey = getOptionValue("owner-sak");
		System.setProperty("max-thread-count", userThreads);

		String region = extractRegionFromUrl(getURL());
		ClientConfiguration clientConfig = new ClientConfiguration();
		populateS3ProxyProperties(clientConfig, this.getURL(), isOptionSet("verbose"));

		// SIGV2_REGIONS is inherited from BaseCmd. Those regions keep the client's default
		// endpoint, and only us-gov-west-1 is pinned to the GovCloud region.
		if (SIGV2_REGIONS.contains(region)) {
			s3Client = new AmazonS3Client(new BasicAWSCredentials(s3AccessId, s3SecretKey), clientConfig);
			if ("us-gov-west-1".equals(region)) {
				s3Client.setRegion(Region.getRegion(Regions.GovCloud));
			}
		} else {
			// Other regions sign with SigV4 against the S3 endpoint derived from the EC2 URL
			clientConfig = clientConfig.withSignerOverride("AWSS3V4SignerType");
			// Only the first "ec2" is replaced, so a host starting with ec2.eu-central-1 becomes
			// s3.eu-central-1.
			String endpoint = this.getURL().replaceFirst("ec2", "s3");

			s3Client = new AmazonS3Client(new BasicAWSCredentials(s3AccessId, s3SecretKey), clientConfig);
			s3Client.setEndpoint(endpoint, "s3", region);
		}
	}

	/**
	 * The order matters. userThreads must be resolved before validateAndSetupS3Access, and
	 * credentials are checked before the image file, so missing credentials are reported first. A
	 * non-numeric --expires throws NumberFormatException.
	 */
	protected void validateParameters() throws GeneralError, VerificationException {
		verifyFormat = !isOptionSet("dont-verify-format");
		dryRun = isOptionSet("dry-run");
		userThreads = isOptionSet(USER_THREADS) ? getOptionValue(USER_THREADS) : DEFAULT_USER_THREADS;

		validateAndSetupS3Access();
		expires = isOptionSet("expires") ? Integer.parseInt(getOptionValue("expires")) : DEFAULT_EXPIRATION;
		try {
			// Only the first non-option is used; an empty array raises
			// ArrayIndexOutOfBoundsException, which the catch below turns into the
			// missing-argument error.
			String imageFilename = getNonOptions()[0];
			warnIfTooManyNonOptions();
			imageFile = new File(imageFilename);
			if (!imageFile.exists())
				throw new VerificationException("File " + imageFile + " does not exist");
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new VerificationException("Required argument 'disk-image' missing (-h for usage).");
		}
	}

	/**
	 * Returns true after a dry run or a started upload. Returns false on a VerificationException,
	 * an InternalException or a null manifest. Any other exception propagates to the caller.
	 */
	protected boolean uploadDisk(ImportVolumeConversionTask importTask, Jec2 jec2, String taskId) throws Exception {
		try {
			manifestUrl = new URL(importTask.getImportManifestUrl());
			int volumeSize = importTask.getVolumeSize();

			// Part size in bytes: with the default, 10 * 1048576 = 10485760.
			Long part = partSize * ONE_MB;
			String format = importTask.getDiskImageFormat();
			ManifestFactory mf = new ManifestFactory(s3Client);
			// dryRun is passed into manifest creation as well, and on a dry run the method returns
			// right after this step without uploading.
			Manifest manifest = mf.createManifestUnlessExists(manifestUrl, imageFile, format, volumeSize, part, expires, dryRun);
			if (dryRun) {
				// nothing more to do on a dry run
				return true;
			} else if (manifest == null) {
				System.err.println("Unexpected error, could not create manifest. ");
				return false;
			}

			// The bucket is taken from the manifest URL, so the image parts go into the same
			// bucket as the manifest.
			String bucketName = ManifestFactory.getBucketName(ManifestFactory.getManifestS3Object(manifestUrl));
			Importer importer = new Importer(manifest, s3Client, bucketName, imageFile);
			importer.startOrResumeImport(jec2, taskId);
			System.out.print("The disk image for " + task.getTaskId() + " has been uploaded to Amazon S3\n"
					+ "where it is being converted into an ");
			if (task.getTaskType().equals("ImportVolume")) {
				System.out.print("EBS volume");
			} else {
				System.out.print("EC2 instance");
			}
			System.out.print(".  You may monitor the\nprogress of this task by running "
					+ "ec2-describe-conversion-tasks.  When\n" + "the task is completed, you may use ec2-delete-disk-image to remove the\n"
					+ "image from S3.\n");

		} catch (VerificationException e) {
			System.err.println("ERROR: " + e.getMessage());
			return false;
		} catch (InternalException e) {
			System.err.println("ERROR: " + e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * An ImportInstance task yields only its first volume, and get(0) throws on an empty volume
	 * list. Unknown task types and tasks without volume details raise GeneralError.
	 */
	protected ImportVolumeConversionTask retrieveImportVolumeConversionTask(ConversionTaskDescription task) throws GeneralError {
		ImportVolumeConversionTask importTask = null;
		String tasktype = task.getTaskType();
		if (tasktype.equals("ImportVolume")) {
			importTask = task.getImportVolumeConversionTask();
		} else if (tasktype.equals("ImportInstance")) {
			importTask = task.getImportInstanceConversionTask().getVolumes().get(0);
		} else {
			throw new GeneralError("The task ID " + task + " is not a known task type.");
		}
		if (importTask == null)
			throw new GeneralError("The task ID " + task + " has no details for uploading disk image");
		return importTask;
	}
}
