package com.amazon.aes.webservices.client.vmconversion;

import com.amazon.aes.webservices.client.vmconversionschema.ByteRange;
import com.amazon.aes.webservices.client.vmconversionschema.Import;
import com.amazon.aes.webservices.client.vmconversionschema.Importer;
import com.amazon.aes.webservices.client.vmconversionschema.Manifest;
import com.amazon.aes.webservices.client.vmconversionschema.Part;
import com.amazon.aes.webservices.client.vmconversionschema.Parts;
import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.HttpMethod;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3URI;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.util.BinaryUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

/**
 * Builds, uploads and reloads import manifests in S3 and signs URLs for them and their parts.
 * Every S3 call goes through the client given to the constructor.
 */
public class ManifestFactory {
	protected AmazonS3 s3Client;

	public static final String MANIFEST_SUFFIX = "manifest.xml";
	public static final String PART_SUFFIX = "part";

	public ManifestFactory(AmazonS3 s3Client) {
		this.s3Client = s3Client;
	}

	/**
	 * This method derives the prefix for the keys in an object list that will
	 * be created to host the file and the manifest. Take the user specified
	 * path/key_prefix and append a unique id based on a UUID.
	 * 
	 * @param userPrefix
	 *            A friendly prefix specified by the user
	 * @param file
	 *            The file to be uploaded
	 * @return The prefix for the objects in S3.
	 */
	private String getKeyPrefix(String userPrefix, File file) {
		StringBuilder keyPrefix = new StringBuilder();
		if (userPrefix != null) {
			keyPrefix.append(userPrefix);
			// The slash is added only when missing, so "imports" and "imports/" give the same
			// prefix. A null prefix makes the key start with the UUID.
			if (!userPrefix.endsWith("/")) {
				keyPrefix.append('/');
			}
		}
		// The random UUID segment gives each call a fresh prefix, so repeated uploads of one file
		// under one user prefix never share keys. For example, "imports" and "disk.vmdk" give
		// "imports/<uuid>/disk.vmdk".
		keyPrefix.append(UUID.randomUUID().toString() + "/");
		keyPrefix.append(file.getName());
		return keyPrefix.toString();
	}

    /**
     * Verify that the bucket is located in the specific region (or use default if not specified).
     * @param desiredLocation - region; null for default region.
     * @param bucketName - bucket name to verify.
     * @param verifyLocation - complete the verification only if set to true.
	 * @throws AmazonServiceException 
	 * @throws AmazonClientException 
     * @throws VerificationException
     */
    public void verifyRegionAffinity(String desiredLocation, String bucketName, boolean verifyLocation)
				throws VerificationException, AmazonServiceException, AmazonClientException {
        if (verifyLocation) {
            // get bucket region, "US" means - default: us-east-1.
            String bucketLocation = s3Client.getBucketLocation(bucketName);
            if ("US".equals(bucketLocation)) {
                bucketLocation = "us-east-1";
            }
            // A null or "US" (in any case) request is read as us-east-1, so it matches a bucket
            // that reports "US".
            if ((null == desiredLocation) || "US".equalsIgnoreCase(desiredLocation)) {
                desiredLocation = "us-east-1";
            }
        
            if (! (desiredLocation == bucketLocation) && ! (bucketLocation.equals(desiredLocation))) {
            	// A bucket reporting "EU" is accepted only when eu-west-1 was requested. Every
            	// other mismatch throws.
            	if ( ! (desiredLocation.equals("eu-west-1") && (bucketLocation.equals("eu-west-1") || bucketLocation.equals("EU")))) {
		            throw new VerificationException("Bucket " + bucketName + " is not in " + desiredLocation +
		                    " region, it's in " + bucketLocation);
            	}
            }
        }
    }

    /**
     * A bucket is created only when doesBucketExist says it is absent. Client or service errors
     * from either call become VerificationException carrying the cause text.
     */
    private void createBucketIfNotFound(String bucketName, String location) throws VerificationException {
        // Create the bucket if not found
        try {
        	if (s3Client.doesBucketExist(bucketName)) {
                return;
            }
            s3Client.createBucket(bucketName, location);            
        } catch (AmazonClientException e) {
        	throw new VerificationException("Cannot access/create bucket: " + bucketName + " : " + e.toString());
        }
    }

    /**
     * Create a pre-signed url for a new manifest under a unique key prefix
     * 
     * @param file
     * @param bucketName
     * @param location
     * @param userPrefix
     * @param expirationDays
     * @param verifyLocation
     * @return a pre-signed url URL
     * @throws AmazonClientException 
     * @throws VerificationException 
     */
	public String createSignedManifestUrl(File file, String bucketName,
			String location,
			String userPrefix, int expirationDays, boolean verifyLocation) throws AmazonClientException, VerificationException {
        String keyPrefix = getKeyPrefix(userPrefix, file);

        // The bucket has to exist before its location can be read, so creation comes before the
        // region check.
        createBucketIfNotFound(bucketName, location);

        // verify region
        try {
        	// Client errors from the location lookup are rewrapped. A VerificationException from a
        	// region mismatch passes through unchanged.
        	verifyRegionAffinity(location, bucketName, verifyLocation);
        } catch (AmazonClientException e) {
			throw new VerificationException("Could not verify the region for bucket " + bucketName + " ; received error: " + e.toString());
        }

        // This only signs a URL for prefix + "manifest.xml" and uploads nothing. The suffix is
        // appended with no separator.
        String signedUrl = getManifestS3Object(bucketName, keyPrefix + MANIFEST_SUFFIX, expirationDays);

		return signedUrl;
	}

    /**
	 * Given an existing manifest url in S3, this method will attempt to
	 * determine if it contains keys in a recognizable pattern and then override
	 * with a pre-signed URL
	 *
	 * @param file
	 * @param manifestUrl
	 * @param location
	 * @param expirationDays
	 * @param verifyLocation
	 * @return a pre-signed url URL
	 * @throws VerificationException
	 * @throws URISyntaxException 
	 * @throws AmazonClientException 
	 */
    public String createSignedManifestUrl(File file, URL manifestUrl,
            String location, int expirationDays, boolean verifyLocation)
			throws AmazonClientException, VerificationException, URISyntaxException {
        // Bucket and key come from parsing the URL alone, with no request to S3.
        S3Object manifestS3Object = getManifestS3Object(manifestUrl);
		String bucketName = manifestS3Object.getBucketName();
		String keyPrefix = getKeyPrefixFromManifest(manifestS3Object.getKey());
		// An empty prefix means the key was exactly "manifest.xml".
		if (keyPrefix.length() < 1) {
			throw new VerificationException("Cannot determine manifest object from URL " + manifestUrl.toExternalForm());
		}

        createBucketIfNotFound(bucketName, location);

        // verify region
        try {
        	verifyRegionAffinity(location, bucketName, verifyLocation);
        } catch (AmazonClientException e) {
			throw new VerificationException("Could not verify the region for bucket " + bucketName + " ; received error: " + e.toString());
        }

        // The suffix is added back. A key ending in "manifest.xml" therefore gets a URL for that
        // same key, and any other key gets key + "manifest.xml".
        String signedUrl = getManifestS3Object(bucketName, keyPrefix + MANIFEST_SUFFIX, expirationDays);

		return signedUrl;
	}

    /**
	 * @param bucketName
	 * @param manifestPrefix
	 * @param expirationDays
	 * @return pre-signed URL to the manifest
	 * @throws AmazonClientException
	 */
	private String getManifestS3Object(String bucketName, String manifestPrefix,
			int expirationDays) throws AmazonClientException {
		// Expiry is now plus whole days in UTC. For example, 7 gives a URL valid for 7 × 24 hours.
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cal.add(Calendar.DATE, expirationDays);
		Date signedUrlExpiration = cal.getTime();

		String signedUrl = s3Client.generatePresignedUrl(bucketName, manifestPrefix, signedUrlExpiration)
				.toString();

		return signedUrl;
	}

	/**
	 * The returned object holds only bucket and key, with no content or metadata.
	 */
	public static S3Object getManifestS3Object(URL manifestUrl) throws URISyntaxException {
		AmazonS3URI uri = new AmazonS3URI(manifestUrl.toURI());
		
		S3Object s3Object = new S3Object();

		s3Object.setBucketName(uri.getBucket());
		s3Object.setKey(uri.getKey());

		return s3Object;
	}
	
	public static String getBucketName(S3Object manifestS3Object) {

		// A null argument ends the whole process with status -1 instead of throwing.
		if (manifestS3Object == null) {
			System.err.println("Bug Bug null manifest object");
			System.exit(-1);
		}
		return manifestS3Object.getBucketName();
	}
	
	/**
	 * Create and upload a new manifest, or load and verify the existing one
	 * 
	 * @param manifestUrl - non-null manifest url
	 * @param file
	 * @param fileFormat
	 * @param volumeSize
	 * @param partSize
	 * @param expirationDays
	 * @param dryRun
	 * @return the manifest, or null on a dry run without an existing manifest
	 * @throws VerificationException
	 * @throws InternalException
	 * @throws URISyntaxException 
	 */
	public Manifest createManifestUnlessExists(URL manifestUrl, File file, String fileFormat,
			long volumeSize, long partSize, int expirationDays, boolean dryRun) throws VerificationException, InternalException, URISyntaxException {
		
		S3Object manifestS3Object = getManifestS3Object(manifestUrl);
		String bucketName = manifestS3Object.getBucketName();
		
		Manifest manifest = null;

		boolean manifestExists = false;
		
		// Determine whether the manifest exists; access denied counts as existing

		try {
			// Existence is checked with a metadata request. A 403 counts as existing, so the later
			// getObject surfaces the access error as an InternalException.
			s3Client.getObjectMetadata(bucketName, manifestS3Object.getKey());
			manifestExists = true;
		} catch (AmazonServiceException e) {
			switch (e.getStatusCode()) {
			case 404:
				manifestExists = false;
				break;
			case 403:
				manifestExists = true;
				break;
			// Any other status aborts. Errors without a status come from AmazonClientException,
			// which is not caught here and propagates.
			default:
				String msg = e.getMessage();
				throw new InternalException("Cannot determine if manifest file exists. " + msg);
			}
		} 

		// A dry run never uploads. When a manifest exists, it is still downloaded and verified.
		if (dryRun && !manifestExists) {
			return null;
		} else if (!manifestExists) {
			System.out.println("Creating new manifest at " + bucketName + "/" + manifestS3Object.getKey());
			// Part keys are derived from this prefix, so they sit beside the manifest. For
			// example, "x/disk.vmdkmanifest.xml" gives "x/disk.vmdk" and parts
			// "x/disk.vmdk.part0", "x/disk.vmdk.part1", and so on.
			String keyPrefix = getKeyPrefixFromManifest(manifestS3Object.getKey());
			try {
				manifest = createAndUploadManifest(file, fileFormat, manifestS3Object, keyPrefix, volumeSize, partSize, expirationDays);
			} catch (Exception e) {
				// A null message becomes "" so the text never ends in "null".
				String msg = e.getMessage() == null ? "" : e.getMessage();
				throw new InternalException("Error uploading manifest file. " + msg);
			}
		} else { // manifest exists
			// download the old manifest
			try {
				S3Object oldManifest = s3Client.getObject(manifestS3Object.getBucketName(), manifestS3Object.getKey());
				manifest = loadExistingManifest(oldManifest);
				// compare the parameters in the old manifest vs the new ones
				verifyManifest(manifest, file, fileFormat, volumeSize);
			} catch(Exception e) {
				// Mismatch errors keep their type and message. All other failures, including an
				// MD5 mismatch, become InternalException.
				if (e instanceof VerificationException) {
					throw (VerificationException)e;
				}
				String msg = e.getMessage() == null ? "" : e.getMessage();
				throw new InternalException("Error downloading manifest file. " + msg);
			}
		}
		
		return manifest;
	}

	/** 
	 * Verify the existing manifest with the user selections
	 * 
	 * @param manifest
	 * @param file
	 * @param fileFormat
	 * @param volumeSize
	 * @throws VerificationException
	 */
	private void verifyManifest(Manifest manifest, File file,
			String fileFormat, long volumeSize) throws VerificationException {
		
		// Checks stop at the first mismatch. Part size is not compared, so an existing manifest's
		// part layout is kept even if the requested part size differs.
		if (!manifest.getFileFormat().equalsIgnoreCase(fileFormat)) {
			throw new VerificationException("The file format in the manifest is "
					+ manifest.getFileFormat()
					+ ". The expected format is " + fileFormat);
		}
		
		if (manifest.getImport().getSize() != file.length()) {
			throw new VerificationException("The file size in the manifest is "
					+ manifest.getImport().getSize()
					+ ". The expected file size is " + file.length());
		}

		if (manifest.getImport().getVolumeSize() != volumeSize) {
			throw new VerificationException("The volume size in the manifest is "
					+ manifest.getImport().getVolumeSize()
					+ ". The expected volume size is " + volumeSize);
		}
	}

	/**
	 * One trailing "manifest.xml" is stripped if present, and any other key is returned unchanged.
	 * For example, "a/b.manifest.xml" gives "a/b.".
	 */
	public static String getKeyPrefixFromManifest(String key) {
		
		String keyPrefix = key;
		if (key.endsWith(MANIFEST_SUFFIX)) {
			keyPrefix = key.substring(0, key.length() - MANIFEST_SUFFIX.length());
		}
		return keyPrefix;
	}

	protected Manifest createAndUploadManifest(File file, String fileFormat,
			S3Object manifestS3Object, String keyPrefix, long volumeSize,
			long partSize, int expirationDays)
			throws IOException, JAXBException, NoSuchAlgorithmException {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cal.add(Calendar.DATE, expirationDays);
		Date signedUrlExpiration = cal.getTime();
		
		Manifest manifest = createNewManifest(file, fileFormat,
				manifestS3Object.getBucketName(), manifestS3Object.getKey(), keyPrefix, volumeSize, partSize,
				signedUrlExpiration);
		
		JAXBContext jaxbContext = JAXBContext.newInstance("com.amazon.aes.webservices.client.vmconversionschema");
		Marshaller marshaller = jaxbContext.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		
        ByteArrayOutputStream manifestOutputStream = new ByteArrayOutputStream();
        marshaller.marshal(manifest, manifestOutputStream);
        // The manifest is buffered in memory so its exact byte length is known for the content
        // length before the put.
        byte[] manifestContents = manifestOutputStream.toByteArray();

        System.out.println("Uploading the manifest file");

        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentLength(manifestContents.length);
        // The JAXB marshaller writes UTF-8 by default, which matches this content type.
        metadata.setContentType("text/plain; charset=utf-8");

        s3Client.putObject(manifestS3Object.getBucketName(), manifestS3Object.getKey(),
                new ByteArrayInputStream(manifestContents), metadata);
        return manifest;
	}

	public Manifest createNewManifest(File file,
			String fileFormat, String bucketName,
			String key,
			String keyPrefix, long volumeSize, long partSize,
			Date signedUrlExpiration) throws IOException, AmazonClientException {

		// Create the manifest

		Importer importer = new Importer();
		importer.setName("ec2-upload-disk-image");
		importer.setVersion("1.0.0");
		importer.setRelease("2010-11-15");

		Manifest manifest = new Manifest();
		manifest.setVersion("2010-11-15");
		manifest.setFileFormat(fileFormat);
		manifest.setImporter(importer);
		// This is a signed DELETE for the manifest key itself, with the same expiry as the part
		// URLs.
		manifest.setSelfDestructUrl(s3Client.generatePresignedUrl(bucketName, key, signedUrlExpiration, HttpMethod.DELETE).toString());
		manifest.setImport(createImport(file, bucketName, keyPrefix, partSize, volumeSize, signedUrlExpiration));

		return manifest;
	}

	private Import createImport(File file, String bucketName, String keyPrefix, long partSize, long volumeSize,
			Date signedUrlExpiration) throws AmazonClientException {
		// The part count is the file length divided by the part size, rounded up. For example, a
		// 10 MiB file with 4 MiB parts gives 3 parts covering 0–4194303, 4194304–8388607 and
		// 8388608–10485759. An empty file gives no parts.
		int partCount = (int) Math.ceil((double) file.length()
				/ partSize);

		Parts parts = new Parts();
		parts.setCount(partCount);

		for (int i = 0; i < partCount; i++) {
			Part part = new Part();
			parts.getPart().add(part);

			part.setIndex(i);
			// Ranges are inclusive, and only the last part is clamped to the file end. The
			// multiplication is done in long because partSize is long.
			long start = i * partSize;
			long end = (i + 1) * partSize - 1;
			if (end >= file.length()) {
				end = file.length() - 1;
			}
			ByteRange byteRange = new ByteRange();
			byteRange.setStart(start);
			byteRange.setEnd(end);
			part.setByteRange(byteRange);
			// Slice uploads under part.getKey(), so this key is what the signed URLs point at.
			String key = keyPrefix + "." + PART_SUFFIX + i;
			part.setKey(key);
			part.setHeadUrl(s3Client.generatePresignedUrl(bucketName, key, signedUrlExpiration, HttpMethod.HEAD).toString());
			part.setGetUrl(s3Client.generatePresignedUrl(bucketName, key, signedUrlExpiration, HttpMethod.GET).toString());
			part.setDeleteUrl(s3Client.generatePresignedUrl(bucketName, key, signedUrlExpiration, HttpMethod.DELETE).toString());
		}

		com.amazon.aes.webservices.client.vmconversionschema.Import importt = new com.amazon.aes.webservices.client.vmconversionschema.Import();
		importt.setSize(file.length());
		importt.setVolumeSize(volumeSize);
		importt.setParts(parts);
		return importt;
	}

	/**
	 * Load the S3 object that is a manifest into a Java JAXB object
	 * 
	 * @param manifestS3Object
	 * @return the parsed manifest
	 * @throws IOException
	 * @throws JAXBException
	 * @throws NoSuchAlgorithmException 
	 * @throws Md5SumMismatchException 
	 */
	public Manifest loadExistingManifest(S3Object manifestS3Object)
					throws IOException, JAXBException, NoSuchAlgorithmException, Md5SumMismatchException {
		
        StringBuilder manifestContents = new StringBuilder();
        char[] buff = new char[65536];
        int bytesRead = -1;
		InputStream manifestStream = manifestS3Object.getObjectContent();
		// use Reader to convert bytes to characters with UTF-8 charset
		BufferedReader reader = new BufferedReader(new InputStreamReader(manifestStream, "UTF-8"));

		// The whole manifest is read as text before any checks are made.
		while ((bytesRead = reader.read(buff, 0, buff.length)) != -1) {
			manifestContents.append(buff, 0, bytesRead);
		}
		manifestStream.close();


        MessageDigest digg2 = MessageDigest.getInstance("MD5");
        // The digest covers the decoded text re-encoded as UTF-8. It matches the stored bytes only
        // when those bytes are valid UTF-8.
        digg2.update(manifestContents.toString().getBytes("UTF-8"));
        byte[] myDigest = digg2.digest();
        String myMd5Sum = BinaryUtils.toBase64(myDigest);
		String s3ETag = manifestS3Object.getObjectMetadata().getETag();
        // The ETag is hex, so it is converted to Base64 to compare with the local digest. For an
        // object stored by a single put, such as createAndUploadManifest makes, the ETag is the
        // content MD5.
        String objectMd5 = BinaryUtils.toBase64(BinaryUtils.fromHex(s3ETag));

        if (! myMd5Sum.equals(objectMd5)) {
        	throw new Md5SumMismatchException("MD5 hash verfication failed for the downloaded manifest");
        }

		JAXBContext jaxbContext = JAXBContext.newInstance("com.amazon.aes.webservices.client.vmconversionschema");
		Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();

		// set up the schema so we can validate
		SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		try {
			// The schema is loaded from the classpath resource, and unmarshalling fails on
			// documents that don't conform. SAX errors are wrapped so callers handle only
			// JAXBException.
			Schema schema = schemaFactory.newSchema(this.getClass().getClassLoader().getResource("ImportManifest.xsd"));
			unmarshaller.setSchema(schema);
		} catch (SAXException e) {
			throw new JAXBException(e);
		}

		// parse without DTDs or external entities
		XMLInputFactory inputFactory = XMLInputFactory.newFactory();
		inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
		inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
		XMLStreamReader xmlReader;
		try {
			xmlReader = inputFactory.createXMLStreamReader(new StringReader(
					manifestContents.toString()));
		} catch (XMLStreamException e) {
			throw new JAXBException(e);
		}

		// Unmarshalling runs only after the MD5 check has passed.
		return (Manifest) unmarshaller.unmarshal(xmlReader);
	}
}
