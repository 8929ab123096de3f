/*
 * Runs offline: after checking required options and files, it reads the manifest XML from the
 * source bucket, rewrites its kernel and ramdisk IDs from --kernel and --ramdisk or from a region
 * mapping, signs the machine_configuration and image sections again, then copies each listed part
 * and uploads the changed manifest to the destination bucket. One DOM Document is shared by
 * mapItem, the signing step and the part listing, so mapping has to finish before signing, and
 * signing before the upload.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.service.RegionMapping;
import com.amazon.aes.service.RegionMappingUtils;
import com.amazon.aes.service.S3Connection;
import com.amazon.aes.service.impl.RegionMappingFactoryCsvImpl;
import com.amazon.aes.service.impl.S3ServiceImpl;
import com.amazon.aes.util.CryptoUtils;
import com.amazon.aes.util.XmlUtils;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.cli.Options;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Offline: copies a bundle (its manifest and parts) from one S3 bucket to a bucket in another
 * location, maps the manifest's kernel and ramdisk to the destination region and signs the changed
 * manifest again, so that the copy can be registered in the destination region.
 */
public class MigrateBundle extends BaseCmd {
    private static final String BUCKET = "bucket";
    private static final String DESTINATION = "destination-bucket";
    private static final String LOCATION = "location";
    private static final String KERNEL = "kernel";
    private static final String RAMDISK = "ramdisk";
    private static final String MAPPING_FILE = "mapping-file";
    private static final String MAPPING_URL = "mapping-url";

    /**
     * XPath locations of the kernel and ramdisk IDs that mapItem reads and overwrites in the
     * Document.
     */
    private static final String KERNEL_PATH = "/manifest/machine_configuration/kernel_id";
    private static final String RAMDISK_PATH = "/manifest/machine_configuration/ramdisk_id";

    /**
     * One static S3 service makes both the source and the destination connections.
     */
    private static final S3ServiceImpl s3Service = new S3ServiceImpl();

    public MigrateBundle(String[] args) {
        super("ec2mb", "ec2-migrate-bundle");
        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        Options result = new Options();
        result.addOption(createOptionWithArgs("b", BUCKET, "The S3 bucket that holds the bundle.", "SOURCE-BUCKET"));
        result.addOption(createOptionWithArgs("d", DESTINATION,
                "The S3 bucket to copy the bundle to. It is created in LOCATION if it does not exist.", "DESTINATION-BUCKET"));
        result.addOption(createOptionWithArgs("m", MANIFEST, "The key of the bundle's manifest in SOURCE-BUCKET.", "MANIFEST"));
        result.addOption(createOptionWithArgs(null, LOCATION, "The location of the destination bucket.", "LOCATION"));
        result.addOption(createOptionWithArgs(null, KERNEL, "The kernel of the copy, instead of the mapped one.", "KERNEL"));
        result.addOption(createOptionWithArgs(null, RAMDISK, "The ramdisk of the copy, instead of the mapped one.", "RAMDISK"));
        result.addOption(createOptionWithArgs(null, MAPPING_FILE,
                "A CSV file that maps kernels and ramdisks between regions, a column per region.", "FILE"));
        result.addOption(createOptionWithArgs(null, MAPPING_URL, "The same mapping, read from URL.", "URL"));
        return result;
    }

    @Override
    protected String getOptionString() {
        return "-K KEY -C CERT -O ACCESS-KEY -W SECRET-KEY -b SOURCE-BUCKET -d DESTINATION-BUCKET -m MANIFEST"
                + " [--region REGION (--mapping-file FILE | --mapping-url URL)] [--kernel KERNEL] [--ramdisk RAMDISK]";
    }

    @Override
    public void printOptions() {
        super.printOptions();
        for (String option : new String[] { BUCKET, DESTINATION, MANIFEST, LOCATION, KERNEL, RAMDISK, MAPPING_FILE,
                MAPPING_URL }) {
            printOption(option);
        }
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Copy a bundled image to a bucket in another location, with its kernel");
        System.out.println("     and ramdisk mapped to REGION, and sign its manifest again with KEY.");
    }

    @Override
    protected boolean isOnline() {
        // false marks this command as offline; its work is in invokeOffline, which reaches S3 with
        // the -O and -W keys and takes no Jec2 client.
        return false;
    }

    @Override
    protected boolean invokeOffline(Outputter out) throws Exception {
        // All seven are required: the key and certificate for signing, the two AWS keys for S3,
        // and the buckets and manifest key naming what to copy.
        for (String option : new String[] { PRIVATE_KEY, CERT, AWS_ACCESS_KEY, AWS_SECRET_KEY, BUCKET, DESTINATION,
                MANIFEST }) {
            assertOptionSet(option);
        }
        warnIfTooManyNonOptions();
        String privateKey = getOptionValue(PRIVATE_KEY);
        String cert = getOptionValue(CERT);
        // Only presence as a regular file is checked here; whether the contents parse shows only
        // later, when the certificate and key are read.
        for (String file : new String[] { privateKey, cert }) {
            if (!new File(file).isFile()) {
                throw new GeneralError("File " + file + " does not exist.");
            }
        }
        AWSCredentials creds = new BasicAWSCredentials(getOptionValue(AWS_ACCESS_KEY), getOptionValue(AWS_SECRET_KEY));
        String sourceBucket = getOptionValue(BUCKET);
        String destinationBucket = getOptionValue(DESTINATION);
        String manifest = getOptionValue(MANIFEST);

        S3Connection source = s3Service.makeS3Connection(creds, sourceBucket);
        // Any status other than OK, not only a missing bucket, stops the run before the manifest
        // is fetched.
        if (source.bucketStatus().getOperationCode() != S3Connection.OperationCode.OK) {
            throw new GeneralError("Bucket " + sourceBucket + " does not exist or is not yours.");
        }
        ByteArrayOutputStream manifestBytes = new ByteArrayOutputStream();
        // The manifest is read whole into memory because it is parsed, edited and uploaded again
        // from that copy.
        if (source.get(manifest, manifestBytes).getOperationCode() != S3Connection.OperationCode.OK) {
            throw new GeneralError("Manifest " + manifest + " does not exist in bucket " + sourceBucket + ".");
        }
        Document doc = XmlUtils.readXml(manifestBytes.toByteArray());

        // --mapping-file wins when both mapping options are given; with neither, mapping stays
        // null, which mapItem accepts only when an override is given or the manifest has no such
        // element.
        RegionMapping mapping = null;
        if (isOptionSet(MAPPING_FILE)) {
            mapping = RegionMappingUtils.createRegionMappingFromFile(new RegionMappingFactoryCsvImpl(),
                    new File(getOptionValue(MAPPING_FILE)), "UTF-8");
        } else if (isOptionSet(MAPPING_URL)) {
            mapping = RegionMappingUtils.createRegionMappingFromUrl(new RegionMappingFactoryCsvImpl(),
                    getOptionValue(MAPPING_URL));
        }
        mapItem(doc, KERNEL_PATH, KERNEL, mapping);
        mapItem(doc, RAMDISK_PATH, RAMDISK, mapping);

        // The signed text is the machine_configuration part followed by the image part, taken
        // after mapItem has changed them; signing before mapping would leave a signature over the
        // old kernel and ramdisk.
        String signed = XmlUtils.getXmlPartAsString(doc, "/manifest/machine_configuration")
                + XmlUtils.getXmlPartAsString(doc, "/manifest/image");
        RSAPublicKey certKey;
        try (InputStream in = new FileInputStream(cert)) {
            certKey = (RSAPublicKey) CertificateFactory.getInstance("X.509").generateCertificate(in).getPublicKey();
        }
        // Equal RSA moduli show that the private key and the certificate's public key belong to
        // one pair; with a mismatch the new signature would not verify against that certificate.
        if (!certKey.getModulus().equals(((RSAPrivateKey) CryptoUtils.getKeyFromFile(privateKey)).getModulus())) {
            throw new GeneralError("The private key " + privateKey + " does not belong to the certificate " + cert + ".");
        }
        XmlUtils.setTextInDocument(doc, "/manifest/signature", CryptoUtils.signSha1(signed, privateKey));

        S3Connection destination = s3Service.makeS3Connection(creds, destinationBucket);
        // Only NOT_FOUND leads to creating the bucket, in the --location given; any other status
        // goes straight on to copying.
        if (destination.bucketStatus().getOperationCode() == S3Connection.OperationCode.NOT_FOUND) {
            System.out.println("Creating bucket " + destinationBucket + ".");
            destination.createBucket(getOptionValue(LOCATION));
        }
        // Keeps everything up to and including the last slash, so part names resolve next to the
        // manifest. Example: images/app.manifest.xml gives images/; a key without a slash gives
        // lastIndexOf -1, so substring(0, 0) is empty and parts are read from the bucket root.
        String folder = manifest.substring(0, manifest.lastIndexOf('/') + 1);
        // The same empty options map goes to every copy and to the manifest upload.
        Map<String, String> options = new HashMap<String, String>();
        NodeList parts = (NodeList) XPathFactory.newInstance().newXPath().evaluate(
                "/manifest/image/parts/part/filename", doc, XPathConstants.NODESET);
        for (int i = 0; i < parts.getLength(); i++) {
            String part = folder + parts.item(i).getTextContent();
            System.out.println("Copying " + part + " to bucket " + destinationBucket + ".");
            // Each part is copied under its own key, the same in the source and destination
            // buckets.
            destination.copy(part, null, options, sourceBucket, part);
        }
        System.out.println("Uploading manifest " + manifest + " to bucket " + destinationBucket + ".");
        // The manifest goes up only after every part copy has returned, and it carries the new IDs
        // and signature.
        destination.upload(manifest, "text/xml",
                new ByteArrayInputStream(XmlUtils.toXmlString(doc, false).getBytes("UTF-8")), options);
        System.out.println("Your new bundle is in S3 at " + destinationBucket + "/" + manifest + ".");
        return true;
    }

    /** Sets the manifest's kernel or ramdisk to the option's value, or to the one the mapping gives. */
    private void mapItem(Document doc, String path, String option, RegionMapping mapping) {
        String item = XmlUtils.getTextFromDocument(doc, path);
        String mapped = getOptionValue(option);
        // No element in the manifest and no override: the item is left alone and this is not an
        // error.
        if (item == null && mapped == null) {
            return;
        }
        // An explicit option beats the mapping; the mapping is consulted only without one, and
        // then needs both a mapping source and --region. Example: item K with --region R calls
        // mapping.map(K, R), and a null result is an error.
        if (mapped == null) {
            String region = getOptionValue(REGION);
            if (mapping == null || region == null) {
                throw new GeneralError("The manifest names " + option + " " + item
                        + ": give --" + option + ", or --region with --mapping-file or --mapping-url.");
            }
            mapped = mapping.map(item, region);
            if (mapped == null) {
                throw new GeneralError("The mapping has no " + option + " for " + item + " in region " + region + ".");
            }
        }
        // An override given for an item the manifest lacks is refused, since there is no element
        // to set.
        if (item == null) {
            throw new GeneralError("The manifest names no " + option + " to replace.");
        }
        System.out.println("Setting " + option + " " + item + " to " + mapped + ".");
        XmlUtils.setTextInDocument(doc, path, mapped);
    }

    public static void main(String[] args) {
        new MigrateBundle(args).invoke();
    }
}
