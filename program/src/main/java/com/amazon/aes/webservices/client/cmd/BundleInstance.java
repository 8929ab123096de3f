/*
 * Builds and sends an EC2 bundle request for an instance, storing the image parts in an S3 bucket
 * under a prefix through a base-64 upload policy and its HMAC-SHA1 signature. The constructor
 * registers the options and parses the arguments, and invokeOnline then checks the arguments,
 * picks S3 credentials and resolves the policy, in that order. The policy is given as-is, signed
 * from a given policy, or generated from the bucket, prefix and a validity in hours. Unless
 * --no-bucket-setup is set, the bucket is checked first, and may be created and given a READ grant
 * for BUNDLE_USER_LONG. The Jec2 response and request ID are printed last.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.service.S3Connection;
import com.amazon.aes.service.impl.S3ServiceImpl;
import com.amazon.aes.util.LangUtils;
import com.amazon.aes.util.S3Utils;
import com.amazon.aes.util.XmlUtils;
import com.amazon.aes.webservices.client.BundleInstanceTask;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.auth.InstanceProfileCredentialsProvider;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.contrib.amazon.ssl.StrictSSLProtocolSocketFactory;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.HeadMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

import java.util.Base64;

/**
 * Bundle an instance.
 */
public class BundleInstance extends BaseCmd {
    // Option descriptions
    private static final String[] POLICY_DESC = {
        "Plaintext or base-64 encoded upload policy for S3, allowing EC2 to place items",
        "into S3 on the user's behalf. If this is not given, --owner-sak is required",
        "and an upload policy is generated and signed automatically. For more information ",
        "on upload policies see the Amazon S3 Developer Guide."
    };
    /**
     * Help text for the flag that skips validateBucket and setupS3Client entirely.
     */
    private static final String[] NO_BUCKET_SETUP_DESC = {
        "If the S3 bucket doesn't exist, don't create it. If the permissions aren't correct, don't attempt to fix them."
    };

    /**
     * Help text pairing with POLICY_DESC: a signature is used only when a policy is also given.
     */
    private static final String[] POLICY_SIGNATURE_DESC = {
        "Base-64 encoded signature for the S3 upload policy. If --policy is given",
        "but this is omitted, --owner-sak is required and the policy is signed",
        "using that value."
    };
    private static final String PREFIX_DESC = "Prefix for the image component names being store in S3.";
    private static final String BUCKET_DESC = "S3 bucket in which to place the image components. Bucket name should be in lower case.";
    private static final String LOCATION_DESC = "The location of the destination Amazon S3 bucket";
    /**
     * Serves both as the long option name and as the argument name reported by InvalidArgument.
     */
    private static final String LOCATION = "location";

    private static final String EXPIRES_ARG = "HOURS";
    private static final String POLICY_SIGNATURE_ARG = "POLICY-SIG";
    private static final String POLICY_ARG = "POLICY";
    private static final String OWNER_SAK_ARG = "OWNER-SECRET-KEY";
    private static final String OWNER_AKID_ARG = "OWNER-ACCESS-KEY";
    private static final String PREFIX_ARG = "PREFIX";
    private static final String BUCKET_ARG = "BUCKET";

    protected static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";
    /**
     * Accepts only base-64 characters and whitespace, and an empty string also matches; a JSON
     * policy contains braces and quotes, so it fails this test and gets encoded.
     */
    protected static final Pattern BASE64_RE = Pattern.compile("[a-zA-Z0-9/+=\\s]*");
    /**
     * Kept as a string because getOptionValue takes a string default; it is parsed by
     * getPolicyValidity.
     */
    protected static final String DEFAULT_VALIDITY = "24";

    private static final String[] EXPIRES_DESC = {
        "Validity period for a generate upload policy, in hours. Defaults to " + DEFAULT_VALIDITY + "."
    };

    protected static final String BUNDLE_USER_SHORT = "ec2-bundled-images";
    protected static final String BUNDLE_USER_LONG = BUNDLE_USER_SHORT + "@amazon.com";
    /**
     * The canned ACL the generated policy requires on every upload, through its "acl" condition.
     */
    protected static final String EC2_CANNED_ACL = "ec2-bundle-read";

    private static final Pattern EC2_URL_PATTERN = Pattern
            .compile("https?://(([^.]*)\\.?)ec2\\.amazonaws.com");

    /**
     * Static, so one service instance is shared by every command in the JVM; it supplies the
     * connection helpers and connections for all bucket calls.
     */
    protected static final S3ServiceImpl s3Service = new S3ServiceImpl();

    /**
     * ACL fragment that addReadPerms parses and imports, either as a whole list or as just its
     * single Grant, to give BUNDLE_USER_LONG READ access by email address.
     */
    protected static final String GRANT = "<AccessControlList>"
        +   "<Grant>"
        +     "<Grantee xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:type=\"AmazonCustomerByEmail\">"
        +       "<EmailAddress>" + BUNDLE_USER_LONG + "</EmailAddress>"
        +     "</Grantee>"
        +     "<Permission>READ</Permission>"
        +   "</Grant>"
        + "</AccessControlList>";

    /** Location of the destination bucket ("EU", "US", or null). */
    private String location;

    /** Create a new bundle-instance command. */
    public BundleInstance(String[] args) {
        super("ec2bundle", "ec2-bundle-instance");
        // The options must be registered before parseOpts runs, or the bucket, policy and location
        // flags would not be recognised.
        init(getOptions());
        parseOpts(args);
    }

    /** Parse options. */
    @Override
    protected void parseOpts(String[] args) {
        super.parseOpts(args);
        // Only "EU", "US" or an absent value pass this check; an absent value may later be
        // replaced by guessLocation when a bucket has to be created.
        location = getOptionValue(LOCATION);
        if (location != null && !location.equals("EU") && !location.equals("US")) {
            throw new InvalidArgument(LOCATION, location);
        }
    }

    private Options getOptions() {
        Options result = new Options();
        // OptionBuilder keeps static state that each create() call consumes, so every group of
        // with... calls must stay right before its own create().
        OptionBuilder.withLongOpt("bucket");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(BUCKET_DESC);
        OptionBuilder.withArgName(BUCKET_ARG);
        result.addOption(OptionBuilder.create("b"));

        OptionBuilder.withLongOpt("prefix");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(PREFIX_DESC);
        OptionBuilder.withArgName(PREFIX_ARG);
        result.addOption(OptionBuilder.create("p"));

        OptionBuilder.withLongOpt("owner-akid");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("AWS Access Key Id of the owner of BUCKET.");
        OptionBuilder.withArgName(OWNER_AKID_ARG);
        result.addOption(OptionBuilder.create("o"));

        OptionBuilder.withLongOpt("owner-sak");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(OWNER_SAK_DESC);
        OptionBuilder.withArgName(OWNER_SAK_ARG);
        result.addOption(OptionBuilder.create("w"));

        OptionBuilder.withLongOpt("policy");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(joinDescription(POLICY_DESC));
        OptionBuilder.withArgName(POLICY_ARG);
        result.addOption(OptionBuilder.create("c"));

        OptionBuilder.withLongOpt("policy-signature");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(joinDescription(POLICY_SIGNATURE_DESC));
        OptionBuilder.withArgName(POLICY_SIGNATURE_ARG);
        result.addOption(OptionBuilder.create("s"));

        OptionBuilder.withLongOpt("expires");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(joinDescription(EXPIRES_DESC));
        OptionBuilder.withArgName(EXPIRES_ARG);
        result.addOption(OptionBuilder.create("x"));

        // This option has no hasArg(), so it is a plain flag tested with isOptionSet.
        OptionBuilder.withLongOpt("no-bucket-setup");
        OptionBuilder.withDescription(joinDescription(NO_BUCKET_SETUP_DESC));
        result.addOption(OptionBuilder.create("B"));

        // Registered with no short name, so it is only usable as --location.
        result.addOption(null, LOCATION, true, LOCATION_DESC);

        return result;
    }

    @Override
    protected String getOptionString() {
    	return "-b BUCKET -p PREFIX -o OWNER-AKID (-c POLICY | -w OWNER-ACCESS-KEY) [OPTIONS] INSTANCE";
    }

    /** Print command line options. */
    @Override
    public void printOptions() {
        super.printOptions();
        printOption("bucket");
        printOption("prefix");
        printOption("owner-akid");
        printOption("owner-sak");
        printOption("policy");
        printOption("policy-signature");
        printOption("expires");
        printOption("no-bucket-setup");
        printOption("location");
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Bundle a running instance into an AMI upon next reboot and");
        System.out.println("     store the image components in S3. Items are stored in S3 on");
        System.out.println("     the user's behalf using a signed S3 upload policy.");
        System.out.println();
        System.out.println("     An upload policy and corresponding signature can be specified");
        System.out.println("     as parameters or generated automatically if the Secret Access");
        System.out.println("     Key for the owner of the S3 bucket is available. The generated");
        System.out.println("     policy is valid for 24 hours by default. Alternatively, if a");
        System.out.println("     policy and Secret Access Key are given, the provided policy is");
        System.out.println("     signed and used.");
        System.out.println();
        System.out.println("     If a policy is generated, use --verbose to display the policy.");
        System.out.println();
        System.out.println("     The S3 bucket is created if it does not exist and the user");
        System.out.println("     " + BUNDLE_USER_LONG + " is granted read permissions on the");
        System.out.println("     entire bucket. To skip these checks, use --no-bucket-setup.");
    }

    /** Validate the options, set up the bucket if needed and issue the bundle request. */
    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // The instance ID is required before the bucket and prefix checks, so a missing instance
        // ID is reported first.
        assertNonOptionSet("INSTANCE");
        String instanceId = getNonOptions()[0];
        assertOptionSet("bucket");
        assertOptionSet("prefix");
        warnIfTooManyNonOptions();

        // Which bucket and prefix?
        String bucket = getOptionValue("bucket");
        // Compares the name with its lower-case form, so "MyBucket" is rejected while "mybucket"
        // passes.
        if (!bucket.toLowerCase().equals(bucket)) {
            throw new InvalidArgumentCombination("Bucket name should be lower case");
        }
        String prefix = getOptionValue("prefix");

        AWSCredentials s3Creds;
        // Credential order: explicit owner keys first, then the caller's own --aws-access-key pair
        // with its session token, and finally instance-profile credentials.
        if (isOptionSet("owner-akid")) {
            // Owner keys never carry a session token, so null is passed for it.
            s3Creds = new BasicSessionCredentials(getOptionValue("owner-akid"),
                    getOptionValue("owner-sak"), null);
        }
        // Use creds from command line if specified; skip InstanceProfileCredentialsProvider
        else if (isOptionSet("aws-access-key")) {
            s3Creds = new BasicSessionCredentials(getOptionValue("aws-access-key"),
                    getOptionValue("aws-secret-key"), getOptionValue("security-token"));
        } else {
            try {
                // Fetches credentials from the instance profile. If this fails, s3Creds stays
                // null, which makes validateBucket fall back to an unsigned existence check.
                s3Creds = new InstanceProfileCredentialsProvider().getCredentials();
            } catch (Exception e) {
                s3Creds = null;
                assertOptionSet("owner-akid");
            }
        }

        // Figure out policy, signature, and validity if necessary
        final String encodedPolicy;
        final String encodedPolicySignature;
        // Policy cases: a policy with a signature is used as given, a policy with --owner-sak is
        // signed locally, and no policy with --owner-sak generates one. A lone signature, a policy
        // with no way to sign it, or neither option is an error.
        if (isOptionSet("policy")) {
            encodedPolicy = ensureBase64(getOptionValue("policy"));
            if (isOptionSet("policy-signature")) {
                encodedPolicySignature = getOptionValue("policy-signature");
            } else if (isOptionSet("owner-sak")) {
                // The signature is computed over the base-64 text of the policy, not over the
                // plaintext JSON.
                encodedPolicySignature = signUploadPolicy(encodedPolicy, getOptionValue("owner-sak"));
            } else {
                throw new InvalidArgumentCombination("Given --policy but missing --policy-signature or --owner-sak");
            }
        } else if (isOptionSet("policy-signature")) {
            throw new InvalidArgumentCombination("Given --policy-signature but missing --policy");
        } else if (isOptionSet("owner-sak")) {
            int hours = getPolicyValidity();
            encodedPolicy = base64Encode(generateUploadPolicy(bucket, prefix, hours));
            encodedPolicySignature = signUploadPolicy(encodedPolicy, getOptionValue("owner-sak"));
        } else {
            throw new MissingAtLeastOneArgument(new String[] { "policy", "owner-sak" });
        }

        // The proxy client factory must be installed before validateBucket, because every S3Utils
        // request there goes through it.
        if (!isOptionSet("no-bucket-setup")) {
            setupS3Client();
            validateBucket(bucket, s3Creds);
        }

        // Issue the request
        RequestResultPair<BundleInstanceTask> task = jec2.bundleInstance(instanceId,
                bucket, prefix, encodedPolicy, encodedPolicySignature,
                s3Creds.getAWSAccessKeyId());
        out.output(System.out, task.getResponse());
        out.printRequestId(System.out, task);

        return true;
    }

    protected void setupS3Client() {
        // Install a custom client factory to support proxy credentials

        String proxyHost = System.getProperty("https.proxyHost", null);
        // Uses port 8080 when https.proxyPort is unset or not an integer.
        final int proxyPort = Integer.getInteger("https.proxyPort", 8080);

        // With no https.proxyHost, nothing is installed and S3Utils keeps its own client setup.
        if (proxyHost != null) {
            if (isOptionSet("verbose")) {
                System.err.println("Using S3 proxy [" + proxyHost + ":" + proxyPort + "]");
            }

            final String proxyUser = System.getProperty("http.proxyUser", null);
            final String proxyPass = System.getProperty("http.proxyPass", null);

            if (proxyUser != null) {
                if (isOptionSet("verbose")) {
                    System.err.println("Using S3 proxy credentials [" + proxyUser
                            + "@****] for all realms");
                }
            }

            // Each call builds a new HttpClient set up for the proxy, and the factory captures the
            // proxy host, port, user and password read above.
            S3Utils.setGetClient(new Callable<HttpClient>() {

                public HttpClient call() throws Exception {
                    String checkHostName = System.getProperty("soap.checkHostName");
                    // Host-name checking stays on unless soap.checkHostName is exactly "false"; an
                    // unset property keeps it on.
                    boolean verifyHostName = !"false".equals(checkHostName);

                    ProtocolSocketFactory socketFactory = new StrictSSLProtocolSocketFactory(
                            verifyHostName);
                    int httpsPort = 443;
                    Protocol protocol = new Protocol("https", socketFactory,
                            httpsPort);
                    // registerProtocol replaces the https handler for the whole JVM, not just for
                    // this client.
                    Protocol.registerProtocol("https", protocol);

                    HttpClient client = new HttpClient();
                    client.getHostConfiguration().setProxy(proxyHost, proxyPort);
                    if (proxyUser != null) {
                        // Preemptive authentication sends the proxy credentials on the first
                        // request instead of waiting for a 407 challenge.
                        client.getParams().setAuthenticationPreemptive(true);
                        Credentials creds = new UsernamePasswordCredentials(proxyUser, proxyPass);
                        client.getState().setProxyCredentials(
                                        new AuthScope(AuthScope.ANY_HOST,
                                                AuthScope.ANY_PORT,
                                                AuthScope.ANY_REALM), creds);
                    }
                    return client;
                }
            });
        }
    }

    /** Create bucket and check permissions if necessary. */
    protected void validateBucket(String bucket, AWSCredentials s3Creds) throws IOException {
        // With credentials the ACL can be read, fixed and the bucket created; without them, only
        // existence can be checked.
        if (null != s3Creds) {
            ensureBucketReadPerms(bucket, s3Creds); // may create if necessary
        } else {
            checkBucketExists(bucket);
        }
    }

    protected void checkBucketExists(String bucket) throws IOException {
        if (isOptionSet("verbose")) {
            System.err.println("Checking S3 bucket " + bucket + " exists.");
        }
        S3ServiceImpl.S3ConnectionHelper helper = s3Service.getConnectionHelper(bucket);
        // The HEAD is sent with no credentials.
        HeadMethod head = S3Utils.head(helper.getBaseUrl(bucket), helper.getBucketName(bucket), null, null);

        int code = head.getStatusCode();
        if (code == 404) {
            throw new GeneralError("Bucket " + bucket + " does not exist."
                    + " Provide --" + "owner-sak" + " to create it,"
                    + " or --" + "no-bucket-setup" + " to ignore this error.");
        }
        // Any 2xx, or 403 (the bucket exists but access is denied), counts as existing. A 301, for
        // example, gives 301/100 = 3 and fails.
        if (code / 100 != 2 && code != 403) {
            throw new GeneralError("S3 returned " + code + " (" + head.getStatusText()
                    + ") for bucket " + bucket + ". Provide --" + "no-bucket-setup"
                    + " to ignore this error.");
        }
        if (isOptionSet("verbose")) {
            System.err.println("S3 returned " + code + " for bucket " + bucket + ". Okay.");
        }
    }

    /** Ensure the proper ACL exists for the bucket, creating it if necessary. */
    protected void ensureBucketReadPerms(String bucket, AWSCredentials s3Creds) throws IOException {
        String acl;

        if (isOptionSet("verbose")) {
            System.err.println("Checking permissions of S3 bucket " + bucket);
        }
        S3ServiceImpl.S3ConnectionHelper helper = s3Service.getConnectionHelper(bucket);
        // Signed GET of the bucket's ACL subresource; the status decides whether to use it, fail,
        // or create the bucket.
        GetMethod get = S3Utils.get(helper.getBaseUrl(bucket) + "?acl", helper.getBucketName(bucket), "acl", s3Creds);

        int code = get.getStatusCode();
        if (code == 200) {
            acl = get.getResponseBodyAsString();
        } else if (code == 403) {
            throw new GeneralError("S3 returned " + code + " for ACL on bucket " + bucket
                    + ". Are your access key and secret access key correct?");
        } else if (code == 404) {
            if (isOptionSet("verbose")) {
                System.err.println("Creating bucket " + bucket);
            }
            // The guess is stored in the location field, so it is also what createBucket receives.
            if (LangUtils.isEmpty(location)) {
                location = guessLocation();
                if (isOptionSet("verbose")) {
                    System.out.println("Location not specified. Guessing by EC2 region: "+location);
                }
            }

            if (isOptionSet("verbose")) {
                System.out.println("Bucket " + bucket + " does not exist. Creating it with location "
                        + ((null == location) ? "none" : location) + ".");
            }
            S3Connection bucketConnection = s3Service.makeS3Connection(s3Creds, bucket);
            // Passes the field, which by this point holds either the --location value or the
            // guessed region prefix.
            S3Connection.OperationResult result = bucketConnection.createBucket(location);
            if (S3Connection.OperationCode.OK != result.getOperationCode()) {
                throw new GeneralError("Creating S3 bucket " + bucket
                        + " failed (" + result + ")."
                        + " Use --" + "no-bucket-setup" + " to ignore this error.");
            }

            if (isOptionSet("verbose")) {
                System.err.println("Checking permissions of newly created S3 bucket " + bucket);
            }
            // The new bucket's ACL is fetched again so the grant check below runs against the real
            // owner grant.
            get = S3Utils.get(helper.getBaseUrl(bucket) + "?acl", helper.getBucketName(bucket), "acl", s3Creds);
            if (get.getStatusCode() != 200) {
                throw new GeneralError("S3 returned " + get.getStatusCode() + " (" + get.getStatusText()
                        + ") when trying to get ACL on newly-created bucket "
                        + bucket + ".");
            }
            acl = get.getResponseBodyAsString();
        } else {
            throw new GeneralError("S3 returned " + code + " (" + get.getStatusText()
                    + ") for ACL on bucket " + bucket + ". Use --" + "no-bucket-setup"
                    + " to ignore this error.");
        }

        Document doc = parseDocument(acl);
        // Nothing is written back when the grant is already present, so repeated runs do not add
        // duplicate grants.
        if (hasReadPerms(doc)) {
            return;
        }

        if (isOptionSet("verbose")) {
            System.err.println("Giving " + BUNDLE_USER_LONG + " read permissions on S3 bucket " + bucket);
        }

        addReadPerms(doc);
        // The changed ACL is serialised and sent back whole with a PUT to the ACL subresource.
        acl = XmlUtils.toXmlString(doc, true);

        PutMethod put = S3Utils.put(helper.getBaseUrl(bucket) + "?acl", helper.getBucketName(bucket), "acl", acl, s3Creds);

        code = put.getStatusCode();
        if (code != 200) {
            if (isOptionSet("verbose")) {
                System.err.println("S3 response: \n" + put.getResponseBodyAsString());
            }
            throw new GeneralError("S3 returned " + code + " (" + put.getStatusText()
                    + ") when setting ACL on bucket " + bucket + ".");
        }
    }

    /** Add permissions for the bundling user. */
    protected void addReadPerms(Document doc) {
        // GRANT parses to a Document whose first child is its AccessControlList element.
        Document grant = parseDocument(GRANT);

        Node child = grant.getFirstChild();
        Node parent;
        // If the policy has no AccessControlList, the whole list from GRANT goes under
        // AccessControlPolicy; otherwise only the Grant is added to the existing list.
        if (0 == doc.getElementsByTagName("AccessControlList").getLength()) {
            parent = doc.getElementsByTagName("AccessControlPolicy").item(0);
        } else {
            parent = doc.getElementsByTagName("AccessControlList").item(0);
            child = child.getFirstChild(); // from AccessControlList down to Grant
        }

        // importNode copies the subtree into doc, because DOM refuses to append a node owned by
        // another Document.
        parent.appendChild(doc.importNode(child, true));
    }

    /** Search for a grant giving permissions to the bundling user. */
    protected boolean hasReadPerms(Document doc) {
        try {
            XPath xpath = XPathFactory.newInstance().newXPath();
            // Matches a Grantee by its DisplayName equal to BUNDLE_USER_SHORT, not by the email
            // address GRANT uses, so only the name form S3 returns in ACLs is recognised.
            Node node = (Node) xpath.evaluate(
                    "/AccessControlPolicy/AccessControlList"
                    + "/Grant/Grantee/DisplayName[text()='"
                    + BUNDLE_USER_SHORT + "']", doc,
                    XPathConstants.NODE);
            return null != node;
        } catch (XPathExpressionException e) {
            throw new RuntimeException("Error searching bucket ACL", e);
        }
    }

    protected Document parseDocument(String xml) {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Reject DOCTYPE declarations so no external entities are resolved
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            dbf.setExpandEntityReferences(false);
            DocumentBuilder builder = dbf.newDocumentBuilder();
            // getBytes() uses the platform default charset for the S3 response text.
            return builder.parse(new ByteArrayInputStream(xml.getBytes()));
        } catch (Exception e) {
            throw new RuntimeException("Error parsing XML", e);
        }
    }

    /** Parse expiry time into number of hours. */
    protected int getPolicyValidity() {
        try {
            // An absent option gives 24. "0" or "-3" reach the hours < 1 check, and "abc" fails
            // parsing, so both are reported as InvalidArgument for "expires".
            int hours = Integer.parseInt(getOptionValue("expires", DEFAULT_VALIDITY));
            if (hours < 1) {
                throw new NumberFormatException();
            }
            return hours;
        } catch (NumberFormatException e) {
            throw new InvalidArgument("expires", getOptionValue("expires"));
        }
    }

    /** Return the given string base-64 encoded, if it isn't already. */
    protected String ensureBase64(String str) throws UnsupportedEncodingException {
        // A plain JSON policy fails the pattern and is encoded, while text made only of base-64
        // characters is passed through unchanged.
        if (!BASE64_RE.matcher(str).matches()) {
            return base64Encode(str);
        } else {
            return str;
        }
    }

    /** Return the bucket's EC2-style location if possible. */
    protected String guessLocation() {
        String region = getOptionValue("region");
        if (LangUtils.isEmpty(region)) {
            region = getRegionFromUrl(getOptionValue("url"));
        }

        // With no --region, the region comes from the URL, which may give null; values shorter
        // than two characters cannot give a location.
        if (null == region || region.length() < 2) {
            throw new RuntimeException("Cannot guess location with this region: "+region);
        }
        // Only the first two letters are kept and upper-cased, so "eu-west-1" gives "EU". This
        // path does not go through the EU/US check in parseOpts.
        return region.substring(0, 2).toUpperCase(); // us-east-1 -> US
    }

    protected String getRegionFromUrl(String url) {
        Matcher matcher = EC2_URL_PATTERN.matcher(url);
        if (!matcher.matches()) {
            return null;
        }
        // An empty group 2 (the plain ec2.amazonaws.com host) maps to "us-east-1", which
        // guessLocation turns into "US".
        return LangUtils.defaultStrIfEmpty(matcher.group(2), "us-east-1");
    }

    /**
     * Calculate the S3 signature for an upload policy.
     */
    protected String signUploadPolicy(String encodedPolicy, String key)
            throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException {
        // The key and the policy both use getBytes() with the platform default charset. The
        // base-64 result is what S3 compares against the policy.
        SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), HMAC_SHA1_ALGORITHM);
        Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
        mac.init(signingKey);
        return base64Encode(mac.doFinal(encodedPolicy.getBytes()));
    }

    /** Generate a JSON S3 upload policy. */
    protected String generateUploadPolicy(String bucket, String prefix, int validity) {
        // Calculate expiry date. ISO 8601 datetime format.
        Calendar expires = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // The expiry is the current GMT time plus validity hours; with the default of 24 it is the
        // same time the next day.
        expires.add(Calendar.HOUR, validity);
        Formatter fmt = new Formatter(Locale.US);

        // The format gives "YYYY-MM-DDTHH:MM:SSZ" in GMT. The conditions fix the exact bucket,
        // require EC2_CANNED_ACL, and allow only keys starting with prefix.
        String policy = "{"
                + "\"expiration\": \"" + fmt.format("%1$tFT%1$tH:%1$tM:%1$tSZ", expires) + "\","
                + "\"conditions\": [" + "{\"bucket\": \"" + bucket + "\"},"
                + "{\"acl\": \"" + EC2_CANNED_ACL + "\"}," + "[\"starts-with\", \"$key\", " + "\""
                + prefix + "\"]" + "]}";

        if (isOptionSet("verbose")) {
            System.err.println("Generated upload policy: " + policy);
        }

        return policy;
    }

    /** Return a base-64 string form of the given string. */
    protected String base64Encode(String s) throws UnsupportedEncodingException {
        // Encodes the UTF-8 bytes of the string, so the result does not depend on the platform
        // charset.
        return base64Encode(s.getBytes("UTF-8"));
    }

    /** Return a base-64 string form of the given bytes. */
    protected String base64Encode(byte[] data) {
        String base64 = Base64.getEncoder().encodeToString(data);
        // Any whitespace is removed so the value can be placed in a request parameter as a single
        // token.
        return base64.replaceAll("\\s", "");
    }

    /** Main method. */
    public static void main(String[] args) {
        // The constructor parses the arguments, and the inherited invoke runs the command.
        new BundleInstance(args).invoke();
    }

}
