/*
 * Base class for the command-line tools. It registers the general options, parses the arguments,
 * fills unset values from environment variables, builds a service client and turns failures into
 * messages and exit codes. A subclass hands its own options to init, and parseOpts then parses
 * against the combined set; parse errors and help requests are stored in flags rather than thrown.
 * invoke reads those flags, applies timeouts, gzip and the user agent, and chooses credentials:
 * explicit keys first, otherwise instance profile credentials. It then calls the subclass's
 * invokeOnline with a Jec2SdkImpl, or invokeOffline when isOnline is false. Option lookups check
 * the parsed CommandLine first and the defaultValues map second, so they only give results after
 * parseOpts has run.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.util.OsPipe;
import com.amazon.aes.webservices.client.AuthDryRunException;
import com.amazon.aes.webservices.client.DeprecatedFunctionalityException;
import com.amazon.aes.webservices.client.Filter;
import com.amazon.aes.webservices.client.InvalidCertException;
import com.amazon.aes.webservices.client.InvalidKeyException;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.Jec2Options;
import com.amazon.aes.webservices.client.Jec2SdkImpl;
import com.amazon.aes.webservices.client.Jec2SoapFaultException;
import com.amazon.aes.webservices.client.SoapHasBeenDeprecatedException;
import com.amazon.aes.webservices.client.SoapUnsupportedException;
import com.amazon.aes.webservices.client.TagType;
import com.amazon.aes.webservices.client.UnsupportedParameterForSoapException;
import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.InstanceProfileCredentialsProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.EC2PosixParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.UnrecognizedOptionException;
import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

import java.util.Base64;

/**
 * This class encompasses the standard shell parsing and setup. Users should
 * derive from this class and extend the {@link #invokeOffline(Outputter)} and
 * {@link #invokeOnline(Jec2,Outputter)} functions.
 */
abstract public class BaseCmd {
	/**
	 * Command name. printSynopsis prints it, and getNames puts it after the aliases.
	 */
	protected String name;
	/**
	 * Fixed-size list built by Arrays.asList, so getNames copies it before appending.
	 */
	protected List<String> aliases;

	private static final String HIDE_TAGS_DESC = "Do not display tags for tagged resources.";
	/**
	 * Long name of the flag that hides tags; invoke passes its negation to the online Outputter as
	 * the show-tags switch.
	 */
	private static final String HIDE_TAGS = "hide-tags";
	/**
	 * Placeholder shown in help after both timeout options; invoke parses the value as whole
	 * seconds.
	 */
	private static final String TIMEOUT_ARG = "TIMEOUT";
	// Command line argument values
	private static final String KEY_ARG = "KEY";
	private static final String TOKEN_ARG = "TOKEN";
	private static final String URL_ARG = "URL";
	private static final String CERT_ARG = "CERT";

/**
 * Help lines that joinDescription merges into one string, with every line after the first indented
 * to match printOption's layout.
 */
private static final String[] CERT_DESC =
{   "[DEPRECATED] Specify CERT as the X509 certificate to use. Defaults to the value ",
	"of the EC2_CERT environment variable (if set). Overrides the default."
};

private static final String[] PRIVATE_KEY_DESC =
{   "[DEPRECATED] Specify KEY as the private key to use. Defaults to the value of the",
	"EC2_PRIVATE_KEY environment variable (if set). Overrides the default."
};


	/**
	 * The text says seconds, and invoke hands the parsed integer to Jec2Options unchanged.
	 */
	private static final String REQUEST_TIMEOUT_DESC = "Specify a request timeout TIMEOUT (in seconds).";
	private static final String CONNECTION_TIMEOUT_DESC = "Specify a connection timeout TIMEOUT (in seconds).";
	private static final String SHOW_NULL_FIELDS_DESC = "Indicate empty fields.";
	private static final String DEBUG_DESC = "Display additional debugging information.";
	private static final String HEADERS_DESC = "Display column headers.";
	private static final String HELP_DESC = "Display this help.";
	/**
	 * Besides setting Jec2Options.setVerbose, this flag makes getUserAgent print the agent string
	 * and adds the request ID to service error messages.
	 */
	private static final String VERBOSE_DESC = "Verbose output. (Note: Disables gzip compression)";

	/**
	 * Help section headings; printOptions and printExtraOptionsHeader print the same words as
	 * literals rather than using these constants.
	 */
	public static final String SPECIFIC_OPTIONS = "SPECIFIC OPTIONS";
	public static final String GENERAL_OPTIONS = "GENERAL OPTIONS";

	/**
	 * Fallback when neither --url nor any URL environment variable is set; extractRegionFromUrl
	 * also matches its host part to detect the us-east-1 endpoint.
	 */
	private static final String DEFAULT_URL = "https://ec2.amazonaws.com";
	/**
	 * Region used when no option names one and none can be read from the URL.
	 */
	private static final String DEFAULT_REGION = "us-east-1";

/**
 * The defaults described here are stored by parseOpts; getURL lets --region take precedence over
 * them.
 */
private static final String [] URL_DESC =
{   "Specify URL as the web service URL to use. Defaults to the value of",
	"'https://ec2.amazonaws.com' (us-east-1) or to that of the",
	"EC2_URL environment variable (if set). Overrides the default."
};


	// Create command line options
	private Options options = new Options();

	// Public constants
	public static final String HEADERS = "headers";
	/**
	 * When set, reportException prints stack traces for every error and invoke prints the access
	 * key it uses.
	 */
	public static final String DEBUG = "debug";
	/**
	 * Passed to the Outputter to show empty fields instead of leaving them out.
	 */
	public static final String SHOW_NULL_FIELDS = "show-empty-fields";
	/**
	 * Registered only for online commands, so it can only be set when isOnline is true.
	 */
	public static final String CONNECTION_TIMEOUT = "connection-timeout";
	public static final String REQUEST_TIMEOUT = "request-timeout";
	public static final String HELP = "help";
	/**
	 * Deprecated option; together with --cert it makes invoke throw SoapHasBeenDeprecatedException
	 * instead of making a request.
	 */
	public static final String PRIVATE_KEY = "private-key";
	/**
	 * When this or the secret key is unset, invoke falls back to instance profile credentials.
	 */
	public static final String AWS_ACCESS_KEY = "aws-access-key";
	public static final String AWS_SECRET_KEY = "aws-secret-key";
	/**
	 * Long name is security-token, but its environment default comes from AWS_DELEGATION_TOKEN.
	 */
	public static final String AWS_DELEGATION_TOKEN = "security-token";
	/**
	 * Deprecated certificate path; parseOpts resolves ~ and, under Cygwin, converts it to a
	 * Windows path.
	 */
	public static final String CERT = "cert";
	/**
	 * Used by getURL only when --region is absent; parseOpts fills it from the environment chain
	 * or DEFAULT_URL.
	 */
	public static final String URL = "url";
	public static final String VERBOSE = "verbose";
	public static final String PROPERTIES = "properties";
	public static final String PROPERTIES_ARG = "PROPERTIES";
	public static final String MANIFEST = "manifest";
	public static final String MANIFEST_FILE_PATH = "manifest-file-path";
	public static final String MAP_PUBLIC_IP_ON_LAUNCH = "map-public-ip-on-launch";
	public static final String AMI = "ami";
	public static final String INSTANCE = "instance";
	public static final String INSTANCE_ARG = "INSTANCE";
	public static final String INSTANCE_COUNT = "instance-count";
	/**
	 * Long name key, distinct from the private-key option, although its argument placeholder is
	 * also KEY.
	 */
	public static final String KEY_ID = "key";
	public static final String KEY_ID_ARG = "KEY";
	public static final String GROUP = "group";
	public static final String GROUP_ARG = "GROUP";
	public static final String GROUP_ID = "group-id";
	public static final String GROUP_ID_ARG = "GROUP_ID";
	public static final String GROUP_SET = "group-set";
	public static final String USER_DATA = "user-data";
	public static final String USER_DATA_ARG = "USERDATA";
	public static final String USER_DATA_FILE = "user-data-file";
	public static final String USER_DATA_FILE_ARG = "DATA-FILE";
	public static final String EBS_OPTIMIZED = "ebs-optimized";
	public static final String EBS_OPTIMIZED_ARG = "BOOLEAN";
	/**
	 * Multi-line help passed through createOptionWithArgs, which joins it with joinDescription.
	 */
	public static final String[] EBS_OPTIMIZED_DESC = {
		"Provides dedicated throughput to Amazon EBS and a software",
		"stack optimized for EBS I/O. Additional usage charges apply",
		"when using this option."
	};
	public static final String ADDRESSING = "addressing";
	public static final String INSTANCE_TYPE = "instance-type";
	public static final String INSTANCE_TYPE_ARG = "INSTANCETYPE";
	public static final String DESCRIPTION = "description";
	public static final String DESCRIPTION_ARG = "DESCRIPTION";
	public static final String PRODUCT_DESCRIPTION = "product-description";
	public static final String PROTOCOL = "protocol";
	public static final String PROTOCOL_ARG = "PROTOCOL";
	public static final String PORT_RANGE = "port-range";
	public static final String PORT_RANGE_ARG = "PORT_RANGE";
	public static final String SOURCE_SUBNET = "source-subnet";
	public static final String DEST_SUBNET = "dest-subnet";
	public static final String SOURCE_GROUP = "source-group";
	public static final String SOURCE_GROUP_USER = "source-group-user";
	public static final String SOURCE_OR_DEST_GROUP = "source-or-dest-group";
	public static final String SOURCE_OR_DEST_GROUP_USER = "source-or-dest-group-user";
	public static final String TIMESTAMP = "timestamp";
	public static final String ICMP_TYPE_CODE = "icmp-type-code";
	public static final String ICMP_TYPE_CODE_ARG = "ICMP_TYPE_CODE";
	public static final String ADD = "add";
	public static final String REMOVE = "remove";
	public static final String ATTRIB = "attrib";
	public static final String ITEM = "item";
	public static final String OWNER = "owner";
	public static final String OWNER_ARG = "OWNER";
	public static final String PEER_OWNER_ID = "peer-owner-id";
	public static final String PEER_OWNER_ID_ARG = "PEER_OWNER_ID";
	public static final String PEER_VPC = "peer-vpc";
	public static final String EXECUTABLE_BY = "executable-by";
	public static final String EXECUTABLE_BY_ARG = "USER";
	public static final String ALL = "all";
	public static final String LAUNCH_PERMISSION = "launch-permission";
	public static final String PRODUCT_CODE = "product-code";
	public static final String RAW_CONSOLE_OUTPUT = "raw-console-output";
	public static final String CREATE_VOLUME_PERMISSION = "create-volume-permission";
	public static final String AMAZON = "amazon";
	public static final String SELF = "self";
	public static final String EXPLICIT = "explicit";
	public static final String ACCOUNT_ID = "account-id";
	public static final String ATTRIBUTE_NAME = "attribute-name";
	public static final String ATTRIBUTE_NAME_DESC = "Fill me in.";
	public static final String AVAILABILITY_ZONE = "availability-zone";
	public static final String AVAILABILITY_ZONE_ARG = "ZONE";
	public static final String KERNEL = "kernel";
	public static final String KERNEL_ARG = "KERNEL";
	public static final String PLACEMENT_GROUP = "placement-group";
	public static final String[] PLACEMENT_GROUP_DESC = {
		"Specifies the placement group into which the instances ",
		"should be launched."
	};
	/**
	 * Help text only; nothing in this class parses the mapping syntax it describes.
	 */
	public static final String[] BLOCK_DEVICE_MAPPING_DESC = {
		"Defines a block device mapping for the image, in the form",
		"'<device>=<block-device>', where 'block-device' can be one of the",
		"following:",
		"",
		" - 'none': indicates that a block device that would be exposed at the",
		"   specified device should be suppressed. For example: '/dev/sdb=none'",
		"",
		" - 'ephemeral[0-3]': indicates that the Amazon EC2 ephemeral store",
		"   (instance local storage) should be exposed at the specified device.",
		"   For example: '/dev/sdc=ephemeral0'.",
		"",
		" - '[<snapshot-id>][:<size>[:<delete-on-termination>][:<type>[:<iops>]][:encrypted]]': indicates",
		"   that an Amazon EBS volume, created from the specified Amazon EBS",
		"   snapshot, should be exposed at the specified device. The following",
		"   combinations are supported:",
		"",
		"    - '<snapshot-id>': the ID of an Amazon EBS snapshot, which must",
		"      be owned by the caller. May be left out if a <size> is",
		"      specified, creating an empty Amazon EBS volume of the specified",
		"      size.",
		"",
		"    - '<size>': the size (GiBs) of the Amazon EBS volume to be",
		"      created. If a snapshot was specified, this may not be smaller",
		"      than the size of the snapshot itself.",
		"",
		"    - '<delete-on-termination>': indicates whether the Amazon EBS",
		"      volume should be deleted on instance termination. If not",
		"      specified, this will default to 'true' and the volume will be",
		"      deleted.",
		"",
		"    - '<type>': specifies the volume type. This can be either",
		"      'gp2', 'io1' or 'standard'. Defaults to standard.",
		"",
		"    - '<iops>': The requested number of I/O operations per",
		"      second that the volume can support. Only valid for io1",
		"      volumes.",
		"",
		"    - 'encrypted': Indicates that the volume should be encrypted.",
		"",
		"   For example: '/dev/sdb=snap-7eb96d16'",
		"                '/dev/sdc=snap-7eb96d16:80:false'",
		"                '/dev/sdc=snap-7eb96d16:80:false:io1:100'",
		"                '/dev/sdd=:120'",
		"                '/dev/sdd=:120:encrypted'",
		"",
		"See the latest Developer's Guide for further information."
	};
	public static final String PLACEMENT_GROUP_ARG = "GROUP_NAME";
	public static final String RAMDISK = "ramdisk";
	public static final String RAMDISK_ARG = "RAMDISK";
	public static final String MAPPING_ARG = "MAPPING";
	public static final String PRIV_LAUNCH_KEY = "priv-launch-key";
	public static final String BLOCK_DEVICE_MAPPING = "block-device-mapping";
	/**
	 * Same placeholder text as MAPPING_ARG.
	 */
	public static final String BLOCK_DEVICE_MAPPING_ARG = "MAPPING";
	public static final String VOLUME = "volume";
	public static final String VOLUME_ARG = "VOLUME";
	/**
	 * VOLUME_TYPE, REQUEST_TYPE and TYPE all hold "type", so they name the same option when looked
	 * up.
	 */
	public static final String VOLUME_SIZE = "size";
	public static final String VOLUME_TYPE = "type";
	public static final String IOPS = "iops";
	public static final String ENCRYPTED = "encrypted";
	public static final String KMS_KEY_ID = "kms-key-id";
	public static final String AUTO_ENABLE = "auto-enable-io";
	public static final String AUTO_ENABLE_ARG = "AUTO-ENABLE-IO";
	public static final String DEVICE = "device";
	public static final String DEVICE_ARG = "DEVICE";
	public static final String SNAPSHOT = "snapshot";
	public static final String SNAPSHOT_ARG = "SNAPSHOT";
	public static final String FORCE = "force";
	public static final String NO_REBOOT = "no-reboot";
	public static final String OWNER_AKID = "owner-akid";
	public static final String OWNER_AKID_ARG = "OWNERAKID";
	public static final String OWNER_SAK_ARG = "SECRETKEY";
	public static final String OWNER_SAK = "owner-sak";
	public static final String BUCKET = "bucket";
	public static final String BUCKET_ARG = "BUCKET";
	public static final String USER = "user";
	public static final String PASSWORD = "password";
	public static final String PREFIX = "prefix";
	public static final String PREFIX_ARG = "PREFIX";
	public static final String EXPIRES = "expires";
	public static final String POLICY = "policy";
	public static final String POLICY_SIGNATURE = "policy-signature";
	public static final String BUNDLE = "bundle";
	public static final String NO_BUCKET_SETUP = "no-bucket-setup";
	public static final String MONITOR = "monitor";
	public static final String MONITOR_ARG = "MONITOR";
	public static final String MONITORING = "monitoring";
	public static final String MONITORING_ARG = "MONITORING";
	public static final String ARCHITECTURE = "architecture";
	public static final String ARCHITECTURE_ARG = "ARCHITECTURE";
	public static final String NAME = "name";
	public static final String NAME_ARG = "NAME";
	public static final String DISABLE_API_TERMINATION = "disable-api-termination";
	public static final String BOOLEAN_ARG = "BOOLEAN";
	public static final String INSTANCE_INITIATED_SHUTDOWN_BEHAVIOR = "instance-initiated-shutdown-behavior";
	public static final String INSTANCE_INITIATED_SHUTDOWN_BEHAVIOR_ARG = "BEHAVIOR";
	public static final String LICENSE_ID_ARG = "LICENSE";
	public static final String CAPACITY = "capacity";
	public static final String CAPACITY_ARG = "CAPACITY";
	public static final String LICENSE_POOL = "license-pool";
	public static final String PRIVATE_IP_ADDRESS = "private-ip-address";
	public static final String SOURCE_DEST_CHECK = "source-dest-check";
	public static final String NETWORK_INTERFACE_ATTACHMENTS = "nic-attachments";
	public static final String NETWORK_INTERFACE_ATTACHMENTS_ARG = "NICATTACHMENTS";
	public static final String NETWORK_INTERFACE = "network-interface";
	public static final String NETWORK_INTERFACE_ARG = "NETWORKINTERFACE";
	public static final String VPC_PEERING_CONNECTION = "vpc-peering-connection";
	public static final String VPC_PEERING_CONNECTION_ARG = "VPC_PEERING_CONNECTION";
	public static final String DEVICE_INDEX = "device-index";
	public static final String DEVICE_INDEX_ARG = "DEVICEINDEX";
	public static final String ATTACH_PERMISSION = "attach-permission";
	public static final String ASSOCIATE_ADDRESS_PERMISSION = "associate-address-permission";
	/**
	 * Same long names as ADD and REMOVE, so either constant finds the same registered option.
	 */
	public static final String ADD_PERMISSION = "add";
	public static final String ADD_PERMISSION_ARG = "ENTITY";
	public static final String REMOVE_PERMISSION = "remove";
	public static final String REMOVE_PERMISSION_ARG = "ENTITY";
	public static final String ATTACHMENT = "attachment";
	public static final String ATTACHMENT_ARG = "ATTACHMENT";
	public static final String DELETE_ON_TERMINATION = "delete-on-termination";
	public static final String NETWORK_ATTACHMENT = "network-attachment";
	public static final String NETWORK_ATTACHMENT_ARG = "NETWORKATTACHMENT";
	public static final String REQUESTER_MANAGED = "requester-managed";
	public static final String IAM_PROFILE = "iam-profile";
	public static final String ASSOCIATE_PUBLIC_IP_ADDRESS = "associate-public-ip-address";
	public static final String ASSOCIATE_PUBLIC_IP_ADDRESS_ARG = "BOOLEAN";
	public static final String[] ASSOCIATE_PUBLIC_IP_ADDRESS_DESC = {
	        "Specify whether or not an AWS public IP address should be assigned to the eth0",
	        "of the instances to be launched. Instances launched into a default subnet are",
	        "assigned a public IP address by default."
	};
	/**
	 * Also listed in ATTRIBUTE_ARGS as a valid image attribute.
	 */
	public static final String SRIOV_NET_SUPPORT = "sriov";
	public static final String SRIOV_NET_SUPPORT_ARG = "SRIOV";
	public static final String ALLOCATION_ID = "allocation-id";
	public static final String ALLOCATION_ID_ARG = "ALLOCATION_ID";
	public static final String[] ALLOCATION_ID_DESC = {
			"The ALLOCATION_ID to use for the operation.",
			"Used for VPC elastic IP addresses."
	};
	public static final String ASSOCIATION_ID = "association-id";
	public static final String ASSOCIATION_ID_ARG = "ASSOCIATION_ID";
	public static final String ASSOCIATION_ID_DESC = "The ASSOCIATION_ID to use for the operation, used for VPC associations";
	public static final String INTERFACE_ID = "interface-id";
	public static final String INTERFACE_ID_ARG = "INTERFACE_ID";
	public static final String INTERFACE_ID_DESC = "The INTERFACE_ID to use for the operation, used for VPC elastic IP addresses";
	public static final String PRICE = "price";
	public static final String REQUEST_TYPE = "type";
	public static final String VALID_UNTIL = "valid-until";
	public static final String VALID_FROM = "valid-from";
	public static final String LAUNCH_GROUP = "launch-group";
	public static final String AZ_GROUP = "availability-zone-group";
	public static final String REQUEST_ID = "request-id";
	public static final String START_TIME = "start-time";
	public static final String END_TIME = "end-time";
	public static final String MAX_RESULTS = "max-results";
	public static final String REGION = "region";
	public static final String REGION_ARG = "REGION";

	/**
	 * getURL and getRegion implement this precedence: --region first, then the URL from the option
	 * or environment.
	 */
	public static final String[] REGION_DESC =
	{
		"Specify REGION as the web service region to use.",
		"This option will override the URL specified by the \"-U URL\" option",
		"and EC2_URL environment variable.",
		"This option defaults to the region specified by the EC2_URL environment variable",
		"or us-east-1 if this environment variable is not set.",

	};

	/**
	 * getRegion consults this only when --region is absent; getURL ignores it.
	 */
	public static final String SIGNATURE_REGION = "signature-region";
	public static final String SIGNATURE_REGION_ARG = "SIGNATURE_REGION";
	public static final String[] SIGNATURE_REGION_DESC =
	{
		"Specify SIGNATURE_REGION as the region to use for signing requests.",
		"This option is ignored if REGION is specified."
	};


	/**
	 * Built during static initialisation through the static joinDescription(String[]), so it is
	 * already joined when used.
	 */
	public static final String OWNER_SAK_DESC = joinDescription(new String[]{
		"AWS Secret Access Key of the owner of BUCKET, used to sign the upload",
		"policy. This parameter is required to generate a policy if --policy",
		"is not given, and to sign a given or generated policy if --policy-signature",
		"is not given. This parameter value is not sent to EC2."
	});
	public static final String OWNER_AKID_DESC = "AWS Access Key Id of the owner of BUCKET.";

	/**
	 * Already joined; init passes it through the single-string joinDescription overload, which
	 * returns it unchanged.
	 */
	private static final String AWS_ACCESS_KEY_DESC = joinDescription(
		new String[] {
			"AWS Access Key ID. Defaults to the value of the AWS_ACCESS_KEY",
			"environment variable (if set)."
		}
	);
	private static final String AWS_SECRET_KEY_DESC = joinDescription(
		new String[] {
			"AWS Secret Access Key. Defaults to the value of the AWS_SECRET_KEY",
			"environment variable (if set)."
		}
	);
	private static final String AWS_DELEGATION_TOKEN_DESC = joinDescription(
		new String[] {
			"AWS delegation token. Defaults to the value of the AWS_DELEGATION_TOKEN",
			"environment variable (if set)."
		}
	);
	public static final String TYPE = "type";
	public static final String TYPE_ARG = "TYPE";
	public static final String IP_ADDRESS = "ip";
	public static final String IP_ADDRESS_ARG = "IP_ADDRESS";
	public static final String BGP_ASN = "bgp-asn";
	public static final String BGP_ASN_ARG = "BGP_ASN";


	public static final String VPC = "vpc";
	public static final String VPC_ARG = "VPC";
	public static final String PEER_VPC_ARG = "VPC";

	public static final String CUSTOMER_GATEWAY = "customer-gateway";
	public static final String CUSTOMER_GATEWAY_ARG = "CUSTOMER_GATEWAY";
	public static final String VPN_GATEWAY = "vpn-gateway";
	public static final String VPN_GATEWAY_ARG = "VPN_GATEWAY";
	public static final String VPN_CONNECTION = "vpn-connection";
	public static final String VPN_CONNECTION_ARG = "VPN_CONNECTION";
	public static final String VGW = "vgw";
	public static final String VGW_ARG = "VGW";
	public static final String SUBNET = "subnet";
	public static final String SUBNET_ARG = "SUBNET";
	public static final String DHCP_OPTIONS = "dhcp-options";
	public static final String DHCP_OPTIONS_ARG = "DHCP_OPTIONS";

	/**
	 * OUTPUT_FORMAT and FORMAT both hold "format" and name the same option.
	 */
	public static final String OUTPUT_FORMAT = "format";
	public static final String OUTPUT_FORMAT_ARG = "FORMAT";
	public static final String CIDR = "cidr";
	public static final String CIDR_ARG = "CIDR";
	public static final String STATIC_ROUTES_ONLY = "static-routes-only";
	public static final String STYLESHEET = "stylesheet";
	public static final String STYLESHEET_ARG = "STYLESHEET";
	public static final String IMAGE_LOCATION_ARG = "IMAGE_LOCATION";
	public static final String GROUP_NAME = "group-name";

	public static final String STRATEGY = "strategy";
	public static final String STRATEGY_ARG = "STRATEGY";

	public static final String NETWORK_ACL = "network-acl";
	public static final String NETWORK_ACL_ARG = "NETWORK_ACL";
	public static final String ASSOCIATION = "association";

	public static final String RULE_NUMBER = "rule-number";
	public static final String RULE_NUMBER_ARG = "RULE_NUMBER";

	public static final String EGRESS = "egress";
	public static final String INGRESS = "ingress";

	public static final String ALLOW = "allow";
	public static final String DENY = "deny";

	public static final String ROUTE_TABLE = "route-table";
	public static final String ROUTE_TABLE_ARG = "ROUTE_TABLE";

	public static final String GATEWAY = "gateway";
	public static final String GATEWAY_ARG = "GATEWAY";

	public static final String DOMAIN = "domain";
	public static final String DOMAIN_ARG = "DOMAIN";
	public static final String ROOT_DEVICE = "root-device-name";
	public static final String ROOT_DEVICE_ARG = "ROOTDEVICENAME";
	public static final String BLOCK_DEVICE = "block-device";
	public static final String BLOCK_DEVICE_ARG = "BLOCKDEVICE";
	public static final String FORMAT = "format";
	public static final String FORMAT_ARG = "FORMAT";
	public static final String DISK_IMAGE = "disk-image";
	public static final String VOLUME_DASH_SIZE = "volume-size";
	public static final String VOLUME_DASH_SIZE_ARG = "SIZE";
	public static final String IGNORE_REGION_AFFINITY = "ignore-region-affinity";
	public static final String PLATFORM = "platform";
	public static final String PLATFORM_ARG = "PLATFORM";

	public static final String IMPORT_URL = "manifest-url";
	public static final String IMPORT_URL_ARG = "url";

	public static final String TASK = "task";
	public static final String TASK_ARG = "TASK-ID";


	public static final String DRY_RUN = "dry-run";
	public static final String DONT_VERIFY_FORMAT = "dont-verify-format";
	public static final String NO_UPLOAD = "no-upload";
	public static final String DISK_IMAGE_FORMAT = "disk-image-format";
	public static final String DISK_IMAGE_FORMAT_ARG = "DISK-IMAGE-FORMAT";
	public static final String ENVIRONMENT = "target-environment";
	public static final String ENVIRONMENT_ARG = "TARGET-ENVIRONMENT";
	public static final String CONTAINER_FORMAT = "container-format";
	public static final String CONTAINER_FORMAT_ARG = "CONTAINER-FORMAT";

	public static final String S3_BUCKET = "s3-bucket";
	public static final String S3_BUCKET_ARG = "S3-BUCKET";
	public static final String S3_PREFIX = "s3-prefix";
	public static final String S3_PREFIX_ARG = "S3-PREFIX";

	public static final String SECONDARY_PRIVATE_IP_ADDRESS_COUNT = "secondary-private-ip-address-count";
	public static final String SECONDARY_PRIVATE_IP_ADDRESS_COUNT_ARG = "SECONDARY-PRIVATE-ADDRESS-COUNT";
	public static final String SECONDARY_PRIVATE_IP_ADDRESS = "secondary-private-ip-address";
	public static final String SECONDARY_PRIVATE_IP_ADDRESS_ARG = "SECONDARY-PRIVATE-IP-ADDRESS";

	public static final String ALLOW_REASSIGNMENT = "allow-reassignment";
	public static final String ALLOW_REASSOCIATION = "allow-reassociation";

	public static final String TENANCY = "tenancy";
	public static final String TENANCY_ARG = "TENANCY";

	public static final String FILTER = "filter";
	public static final String FILTER_ARG = "FILTER";
	/**
	 * Short flag -F for the filter option; getFilterMap(true) reads its repeated values.
	 */
	public static final String FILTER_SHORT_OPTION = "F";
	public static final String FILTER_DESC = "Add a filter criterion for the result-set.";
	public static final String TAG = "tag";
	public static final String TAG_ARG = "TAG";
	public static final String TAG_DESC = "Tag in the form of key[=value].";
	/**
	 * Key is one or more characters that are not '=' or are an escaped "\="; an optional '=' and
	 * value follow. For example "a\=b=c" gives key "a\=b" and value "c", which getTags unescapes
	 * to "a=b" and "c".
	 */
	public static final Pattern TAG_PATTERN = Pattern.compile("^((?:[^=]|\\\\=)+)(?:=((?:[^=]|\\\\=)*))?$");

	public static final String ARN_ARG = "ARN";

	public static final String CLIENT_TOKEN = "client-token";
	public static final String CLIENT_TOKEN_ARG = "TOKEN";
	public static final String CLIENT_TOKEN_DESC = "Unique, case-sensitive identifier that makes a repeated request idempotent.";

	public static final String[] MAX_RESULTS_DESC = {
		"The maximum number of results to return in one call. The NEXT_TOKEN printed",
		"after them fetches the next results."
	};
	public static final String NEXT_TOKEN_DESC = "The NEXT_TOKEN printed by a previous call, to fetch the next results.";

	public static final String AUTH_DRY_RUN = "auth-dry-run";
	/**
	 * Short flag -D; invoke passes the flag as dryRun to Jec2SdkImpl and reports
	 * AuthDryRunException as a plain message.
	 */
	public static final String AUTH_DRY_RUN_SHORT_OPTION = "D";
	public static final String AUTH_DRY_RUN_DESC = "Check if you can perform the requested action rather than actually performing it.";

	/**
	 * invoke turns gzip on unless this flag is given.
	 */
	public static final String NO_GZIP = "disable-gzip";
	public static final String NO_GZIP_DESC = "Disables gzip compression.";

	/**
	 * Valid attributes in a --attribute argument in DescribeImageAttribute.
	 */
	public static final String[] ATTRIBUTE_ARGS = {
		LAUNCH_PERMISSION,
		PRODUCT_CODE,
		KERNEL,
		RAMDISK,
		BLOCK_DEVICE_MAPPING,
		SRIOV_NET_SUPPORT
	};

	/**
	 * Valid attributes in a --attribute argument in DescribeSnapshotAttribute.
	 */
	public static final String[] SNAPSHOT_ATTRIBUTE_ARGS = {
		CREATE_VOLUME_PERMISSION,
		PRODUCT_CODE
	};

	/**
	 * Valid operators in a --add/--remove argument in AddImageLaunchPermission.
	 */
	public static final String[] ATTRIBUTE_OP_ARGS = { ADD, REMOVE };

	/**
	 * Fixed-size list from Arrays.asList: elements can be replaced, but adding or removing throws.
	 */
	public static final List<String> SIGV2_REGIONS =
			java.util.Arrays.asList(new String[] {
							"us-east-1",
							"us-west-1",
							"us-west-2",
							"us-gov-west-1",
							"sa-east-1",
							"eu-west-1",
							"ap-southeast-1",
							"ap-southeast-2",
							"ap-northeast-1"});

	/**
	 * Create a new CLI instance.
	 *
	 * @param name
	 *            The name used to invoke this command.
	 */
	public BaseCmd(String name, String alias) {
		// Wraps the single alias in an array and delegates to the array constructor.
		this(name, new String[] { alias });
	}

	/**
	 * Stores name and aliases only; no options exist until init runs.
	 */
	public BaseCmd(String name, String[] aliases) {
		this.name = name;
		this.aliases = Arrays.asList(aliases);
	}

	/**
	 * Prints one synopsis line per entry from getOptionStrings, each prefixed by the name and the
	 * global option placeholder.
	 */
	public void printSynopsis() {
		PrintStream o = System.out;

		o.println("  SYNOPSIS");
		// The aliases list prints via List.toString, e.g. name "cmd" with alias "c" prints "cmd
		// ([c])".
		o.println("     " + name + " (" + aliases + ")");

		for (String option : this.getOptionStrings()) {
			o.println("     " + name + " " + getGlobalOptionString() + " "
					+ option);
		}


	}

	/**
	 * Grab the default URL string based on the region specified
	 * or the "url" parameter.  If this parameter is not specified
	 * then use the default (us-east-1).
	 * @return <code> String </code> URL string for creating the
	 * service client.
	 */
	protected String getURL() {
		// --region beats --url, and an explicit or environment-default URL beats the error;
		// callers in invoke's catch blocks also call this to build messages.
		String urlString = "";

		// Check to see if the user specified a region...use that explicit
		// logic first.  If not then just get the default URL parameter.
		if (isOptionSet(REGION)) {
			// Case-insensitive match; this region's endpoint uses a different domain suffix from
			// the pattern below.
			if ("cn-north-1".equalsIgnoreCase(getOptionValue(REGION))) {
				urlString = "https://ec2.cn-north-1.amazonaws.com.cn";
			} else {
			urlString =
					String.format("https://ec2.%s.amazonaws.com",
							getOptionValue(REGION));
			}
		} else if (isOptionSet(URL) || hasDefault(URL)) {
			// This sets the default url string, OR the value sent by the user
			urlString = getOptionValue(URL);
		} else {

			// Only reachable when no URL default was stored, which happens for commands whose
			// isOnline is false.
			throw new GeneralError("No value or default found for URL");
		}

		return urlString;
	}

	/**
	 * Get the region to be used for the service call.
	 * This would be the value of the --region or --signature-region
	 * parameter.  However if this is not specified we can extract the
	 * the value from the URL if the URL is a legacy AES endpoint URL.
	 * Otherwise we just assume us-east-1
	 */
	private String getRegion(){
		// Order is --region, then --signature-region, then a region parsed from an EC2 URL, then
		// DEFAULT_REGION; unlike getURL it never throws.
		if (isOptionSet(REGION)) {
			return getOptionValue(REGION);
		} else if (isOptionSet(SIGNATURE_REGION)) {
			return getOptionValue(SIGNATURE_REGION);
		} else if (isOptionSet(URL) || hasDefault(URL)) {
			// Comes from the command line or the environment default parseOpts stored; hasDefault
			// guards against a null here.
			String urlString = getOptionValue(URL);
			// If an EC2 url is specified then there is an option
			// that we can extract the region from the URL.
			// If this is not an EC2 request then ignore.
			if ((urlString != null) && (urlString.toLowerCase().contains("ec2"))) {
				// May return null for a URL with no dots, which falls through to DEFAULT_REGION.
				String region = extractRegionFromUrl(urlString);
				if (region != null) {
					return region;
				}
			}
		}
		// Reached when nothing is set, when the URL lacks "ec2", or when extraction returned null.
		return DEFAULT_REGION;
	}

	/**
	 * Attempts to extract the service region from the legacy
	 * AES URL.  If the region cannot be extracted then the
	 * calling method will use the value of us-east-1.
	 * @param url URL in legacy AES format.
	 * @return <code> String </code> region of the legacy AES endpoint URL.
	 */
	protected String extractRegionFromUrl(String url) {
		// Scheme is stripped only to compare the host with the default endpoint; the split below
		// works on the full lowercased URL.
		String host = url.toLowerCase().replace("http://", "").replace("https://", "");
		if (host.startsWith(DEFAULT_URL.replace("https://", ""))) {
			return DEFAULT_REGION;
		}

		String [] urlParts = url.toLowerCase().split("\\.");
		// With fewer than two parts there is no index 1 to inspect, so the caller falls back to
		// the default.
		if (urlParts.length < 2) {
			return null;
		}

		if (urlParts[1].equals("ec2")) {
			return urlParts[0].replace("http://", "").replace("https://", "");
		} else {
			// Handles the "ec2.region.host" form, returning the second dotted part, e.g.
			// "eu-west-1".
			return urlParts[1];
		}
	}

	/**
	 * Fixed text printed as part of showUsage.
	 */
	public void printGeneralNotes() {
		PrintStream o = System.out;

		o.println("  GENERAL NOTES");
		o.println("     Any command option/parameter may be passed a value of '-' to indicate");
		o.println("     that values for that option should be read from stdin.");
	}

	/**
	 * Default global option string; commands may override it.
	 */
	protected String getGlobalOptionString() {
		// Inserted between the name and each option string in printSynopsis.
		return "[GENERAL OPTIONS]";
	}

	public void printDescription() {
		PrintStream o = System.out;
		o.println("  DESCRIPTION");
	}

	public void printOptions() {
		printOptions(false);
	}

	public void printExtraOptionsHeader() {
		PrintStream o = System.out;
		o.println("  SPECIFIC OPTIONS");
		o.println();
	}

	/**
	 * Credential, endpoint and timeout options are listed only for online commands, matching what
	 * init registers; moreOptions adds the specific-options heading after them.
	 */
	public void printOptions(boolean moreOptions) {
		PrintStream o = System.out;
		o.println();
		o.println("  GENERAL OPTIONS");
		o.println();
		// These options are registered whatever isOnline returns, but are only listed in help when
		// it is true.
		if (isOnline()) {
			printOption(AWS_ACCESS_KEY);
			printOption(AWS_SECRET_KEY);
			printOption(AWS_DELEGATION_TOKEN);
			printOption(URL);
			printOption(REGION);
			printOption(AUTH_DRY_RUN);
			printOption(NO_GZIP);
		}
		printOption(VERBOSE);
		printOption(HELP);
		printOption(HEADERS);
		printOption(DEBUG);
		printOption(SHOW_NULL_FIELDS);
		printOption(HIDE_TAGS);

		// Timeout options exist only when online, so printOption must not be called for them
		// otherwise.
		if (isOnline()) {
			printOption(CONNECTION_TIMEOUT);
			printOption(REQUEST_TIMEOUT);
			if (moreOptions) {
				printExtraOptionsHeader();
			}
		}
	}

	/**
	 * This will pad the input string with spaces to make sure it is of the
	 * specified width.
	 */
	protected String rightPad(String s, int width) {
		// Appends one space per pass until the length reaches width; a string already at or over
		// width comes back unchanged.
		for (; s.length() < width; s += ' ');
		return s;
	}

	/**
	 * Instance overload for text that is already one string; init uses it so single and multi-line
	 * descriptions go through the same call.
	 */
	protected String joinDescription(String description) {
		return description;
	}

	/**
	 * Joins lines with a newline and ten spaces, so continuation lines line up under printOption's
	 * description indent; e.g. {"a","b"} gives "a\n          b".
	 */
	protected static String joinDescription(String[] strs) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < strs.length; i++) {
			sb.append(strs[i]);
			if (i < (strs.length - 1)) {
				sb.append('\n');
				sb.append("          ");
			}
		}
		return sb.toString();
	}

	/**
	 * Relies on the option having been registered by init; an unknown name makes describeOption
	 * throw before anything is printed.
	 */
	protected void printOption(String optionName) {
		PrintStream o = System.out;

		// Do this by lookup for now, cos it's simple
		Option opt = options.getOption(optionName);

		// Syntax line first, e.g. "-U, --url URL", then the description on the next line indented
		// by ten spaces.
		String opts = describeOption(optionName);
		o.println("     " + opts);
		o.println("          " + opt.getDescription());
		o.println();
	}

	/**
	 * This describes the syntax for the non-global options of this command.
	 *
	 * @return String such as
	 *
	 *         <pre>
	 * "GROUP [GROUP...] [-d DESCRIPTION] [-p <PORT|RANGE>]"
	 *         </pre>
	 */
	protected abstract String getOptionString();

	/**
	 * Subclasses with several syntaxes can return more entries, and printSynopsis prints one line
	 * for each.
	 */
	protected List<String> getOptionStrings() {
		List<String> options = new ArrayList<String>();
		options.add(getOptionString());
		return options;
	}

	/**
	 * Simple methods that returns whether or not the command should be online.
	 * A sub-class can override this if it's not an online command.
	 *
	 * @return Return true if the command is online.
	 */
	protected boolean isOnline() {
		// Checked in init, parseOpts, printOptions and invoke, so overriding it changes which
		// options exist, which defaults load and which invoke method runs.
		return true;
	}


	/**
	 * Help is printed in this order: synopsis, notes, description, then options.
	 */
	public void showUsage() {
		printSynopsis();
		printGeneralNotes();
		printDescription();
		printOptions();
	}

	/**
	 * Register the general options, then append this command's specific
	 * options.
	 *
	 * @param newOpts
	 *            The command's specific options
	 */
	protected void init(Options newOpts) {
		// Must run before parseOpts, since parsing only knows registered options. General options
		// go in first and the command's options are appended last.
		Options g = options;
		g.addOption(new Option(null, HIDE_TAGS, false, HIDE_TAGS_DESC));

		// Both short flags carry the long name help, so isOptionSet(HELP) is true for either of
		// them or for --help.
		g.addOption(new Option("h", HELP, false, HELP_DESC));
		g.addOption(new Option("?", HELP, false, HELP_DESC));

		g.addOption(new Option("H", HEADERS, false, HEADERS_DESC));
		// OptionBuilder keeps its settings in static fields until create() resets them, so each
		// chain of calls must end with create before the next option starts.
		OptionBuilder.withLongOpt(DEBUG);
		OptionBuilder.withDescription(DEBUG_DESC);
		g.addOption(OptionBuilder.create());

		OptionBuilder.withLongOpt(SHOW_NULL_FIELDS);
		OptionBuilder.withDescription(SHOW_NULL_FIELDS_DESC);
		g.addOption(OptionBuilder.create());

		OptionBuilder.withLongOpt(PRIVATE_KEY);
		// hasArg lets each of these options take exactly one value.
		OptionBuilder.hasArg();
		OptionBuilder.withArgName(KEY_ARG);
		OptionBuilder.withDescription(joinDescription(PRIVATE_KEY_DESC));
		// The argument to create becomes the short flag, here -K; create() with no argument
		// registers a long-only option.
		g.addOption(OptionBuilder.create("K"));

		OptionBuilder.withLongOpt(AWS_ACCESS_KEY);
		OptionBuilder.hasArg();
		OptionBuilder.withArgName(KEY_ARG);
		OptionBuilder.withDescription(joinDescription(AWS_ACCESS_KEY_DESC));
		g.addOption(OptionBuilder.create("O"));

		OptionBuilder.withLongOpt(AWS_DELEGATION_TOKEN);
		OptionBuilder.hasArg();
		OptionBuilder.withArgName(TOKEN_ARG);
		OptionBuilder.withDescription(joinDescription(AWS_DELEGATION_TOKEN_DESC));
		g.addOption(OptionBuilder.create("T"));

		OptionBuilder.withLongOpt(AWS_SECRET_KEY);
		OptionBuilder.hasArg();
		OptionBuilder.withArgName(KEY_ARG);
		OptionBuilder.withDescription(joinDescription(AWS_SECRET_KEY_DESC));
		g.addOption(OptionBuilder.create("W"));
		OptionBuilder.withLongOpt(CERT);
		OptionBuilder.hasArg();
		OptionBuilder.withArgName(CERT_ARG);
		OptionBuilder.withDescription(joinDescription(CERT_DESC));
		g.addOption(OptionBuilder.create("C"));
		OptionBuilder.withLongOpt(REGION);
		OptionBuilder.hasArg();
		OptionBuilder.withArgName(REGION_ARG);
		OptionBuilder.withDescription(joinDescription(REGION_DESC));
		g.addOption(OptionBuilder.create());
		OptionBuilder.withLongOpt(URL);
		OptionBuilder.hasArg();
		OptionBuilder.withArgName(URL_ARG);
		OptionBuilder.withDescription(joinDescription(URL_DESC));
		g.addOption(OptionBuilder.create("U"));

		OptionBuilder.withLongOpt(SIGNATURE_REGION);
		OptionBuilder.hasArg();
		OptionBuilder.withArgName(SIGNATURE_REGION_ARG);
		OptionBuilder.withDescription(joinDescription(SIGNATURE_REGION_DESC));
		g.addOption(OptionBuilder.create());

		OptionBuilder.withLongOpt(AUTH_DRY_RUN);
		OptionBuilder.withDescription(joinDescription(AUTH_DRY_RUN_DESC));
		g.addOption(OptionBuilder.create(AUTH_DRY_RUN_SHORT_OPTION));

		OptionBuilder.withLongOpt(NO_GZIP);
		OptionBuilder.withDescription(joinDescription(NO_GZIP_DESC));
		g.addOption(OptionBuilder.create());

		// Timeout options are added only here, so an offline command given --connection-timeout
		// fails to parse.
		if (isOnline()) {
			OptionBuilder.withLongOpt(CONNECTION_TIMEOUT);
			OptionBuilder.hasArg();
			OptionBuilder.withArgName(TIMEOUT_ARG);
			OptionBuilder.withDescription(CONNECTION_TIMEOUT_DESC);
			g.addOption(OptionBuilder.create());
			OptionBuilder.withLongOpt(REQUEST_TIMEOUT);
			OptionBuilder.hasArg();
			OptionBuilder.withArgName(TIMEOUT_ARG);
			OptionBuilder.withDescription(REQUEST_TIMEOUT_DESC);
			g.addOption(OptionBuilder.create());
		}

		OptionBuilder.withLongOpt(VERBOSE);
		OptionBuilder.withDescription(VERBOSE_DESC);
		g.addOption(OptionBuilder.create("v"));

		// Added after the general options, so a command option with the same name as a general one
		// replaces it in the map.
		appendOpts(newOpts);
	}

	/**
	 * Just a helper to do the work of appending extra options to the existing
	 * ones.
	 *
	 * @param newOpts
	 *            The options to append
	 */
	protected void appendOpts(Options newOpts) {
		// getOptions returns an untyped collection in this commons-cli API, hence the cast.
		for (Object o : newOpts.getOptions()) {
			options.addOption((Option) o);
		}
	}

	/**
	 * Do the actual parsing of the arguments and supplying of default values.
	 *
	 * @param args
	 *            The command line arguments
	 */
	protected void parseOpts(String[] args) {
		// Parses against every option init registered; a failure leaves cmd null and sets
		// invalidArgument, and invoke then exits with status 1.
		CommandLineParser parser = new EC2PosixParser();

		try {
			cmd = parser.parse(options, args, /* stopAtNonOption */false);
		}
		catch (UnrecognizedOptionException uoe) {
			// We can't call reportException here as we can potentially throw a
			// different error if -h is supplied. We hence set a flag and deal
			// with it below.
			invalidArgument = true;
			System.err.println(uoe.getMessage() + " (use -h for usage)");
		}
		catch (ParseException pe) {
			// See above.
			invalidArgument = true;
			System.err.println(pe.getMessage() + " (use -h for usage)");
		}

		// Defaults are loaded only after a successful parse; on failure every accessor sees no
		// options and no defaults.
		if (cmd != null) {
			if (isOptionSet(HELP)) {
				showHelp = true;
			}

			if (isOnline()) {
				// Either way a resolved path is stored under defaultValues; when the option was
				// given, getOptionValue still returns the command-line value first.
				if (!isOptionSet(PRIVATE_KEY)) {
					storeDefaultValue(
						PRIVATE_KEY,
						resolvePath(getEnvVar(
							new String[] { "EC2_PRIVATE_KEY" }, null
						))
					);
				} else
					storeDefaultValue(
						PRIVATE_KEY,
						resolvePath(getOptionValue(PRIVATE_KEY))
					);
				if (!isOptionSet(CERT)) {
					storeDefaultValue(
						CERT,
						resolvePath(getEnvVar(new String[] { "EC2_CERT" }, null))
					);
				} else
					storeDefaultValue(CERT, resolvePath(getOptionValue(CERT)));
				// Checks EC2_URL, C3_URL, AES_URL, then AES_XINO_URL, and falls back to
				// DEFAULT_URL; so online commands always have a URL default and
				// assertOptionSet(URL) passes.
				if (!isOptionSet(URL)) {
					storeDefaultValue(
						URL,
						getEnvVar(
							new String[] { "EC2_URL", "C3_URL", "AES_URL",
									"AES_XINO_URL" }, DEFAULT_URL
						)
					);
				}
				// Stored only when the environment variable exists; otherwise the key stays null
				// and invoke tries instance profile credentials.
				if (!isOptionSet(AWS_ACCESS_KEY)) {
					storeDefaultValue(
						AWS_ACCESS_KEY,
						getEnvVar(new String[] { "AWS_ACCESS_KEY" }, null)
					);
				}
				if (!isOptionSet(AWS_SECRET_KEY)) {
					storeDefaultValue(
						AWS_SECRET_KEY,
						getEnvVar(new String[] { "AWS_SECRET_KEY" }, null)
					);
				}

				if (!isOptionSet(AWS_DELEGATION_TOKEN)) {
					storeDefaultValue(
						AWS_DELEGATION_TOKEN,
						getEnvVar(new String[] { "AWS_DELEGATION_TOKEN" }, null)
					);
				}
			}
		}
	}

	/**
	 * This is for looking up an env var based on one of the supplied names. The
	 * names are specified in the order in which they should be searched. We
	 * hence return the first value found for the first name found. If no names
	 * are found then we return the default value.
	 *
	 * @param names
	 *            The names to search for, in order of search
	 * @param defaultValue
	 *            The default value if no matches found
	 * @return The resolved value
	 */
	private String getEnvVar(String[] names, String defaultValue) {
		// First variable that is set wins, even if its value is empty; only unset names are
		// skipped.
		for (int i = 0; i < names.length; i++) {
			String val = System.getenv(names[i]);
			if (val != null) return val;
		}

		return defaultValue;
	}

	/**
	 * Resolve a path name. This turns ~ into $HOME. If we're in Cygwin, we
	 * convert the Cygwin pathname to an equivalent Windows pathname as needed.
	 * @param path
	 *            The path to resolve
	 * @return A resolved path
	 */
	private String resolvePath(String path) {
		// Null passes through, so storeDefaultValue later ignores it and no default is stored.
		if (path == null) {
			return path;
		}
		String homeDir = System.getProperty("user.home");

		// Replaces every ~ in the path, not just a leading one.
		path = path.replace("~", homeDir);

		// If we're in a Cygwin environment, we need to convert the
		// pathname to an equivalent Windows pathname before using it.
		if (System.getProperty("ec2.cygwin") != null) {

			try {
				// Runs cygpath with -w and returns the first line it outputs; on I/O failure or
				// interruption it warns and keeps the unconverted path.
				OsPipe fileConv = new OsPipe(new String[]{"cygpath.exe", "-w", path});
				String[] pathLines = fileConv.readLines();

				return pathLines[0];
			} catch (IOException e) {
				System.err.println("WARNING: Could not convert Cygwin path [" + e.getMessage()+ "]");
				return path;
			} catch (InterruptedException e) {
				System.err.println("WARNING: Interrupted while converting Cygwin path [" + e.getMessage()+ "]");
				return path;
			}

		} else {
			return path;
		}
	}

	/**
	 * Null values are dropped, so hasDefault is true only for names that got a real value.
	 */
	private void storeDefaultValue(String name, String value) {
		if (value == null) return;
		defaultValues.put(name, value);
	}

	/**
	 * False before parsing or after a failed parse; defaults do not count as set.
	 */
	protected boolean isOptionSet(String name) {
		return cmd != null && cmd.hasOption(name);
	}

	/**
	 * True only for values stored by parseOpts from the environment, the resolved key or
	 * certificate paths, or DEFAULT_URL.
	 */
	protected boolean hasDefault(String name) {
		return defaultValues.containsKey(name);
	}

	/**
	 * Same lookup as getOptionValue(String), but returns defaultValue instead of null when neither
	 * the command line nor defaultValues has the name.
	 */
	protected String getOptionValue(String name, String defaultValue) {
		if (isOptionSet(name)) {
			// Flags without an argument read as "true", which lets getBooleanOption treat a bare
			// flag as true.
			if (options.getOption(name).hasArg())
				return cmd.getOptionValue(name);
			else return "true";
		} else if (defaultValues.containsKey(name))
			return defaultValues.get(name);
		else return defaultValue;
	}

	/**
	 * Command-line value first, then the stored default, then null; for a repeated option only its
	 * first value is returned.
	 */
	public String getOptionValue(String name) {
		if (isOptionSet(name)) {
			if (options.getOption(name).hasArg())
				return cmd.getOptionValue(name);
			else {
				return "true";
			}
		} else if (defaultValues.containsKey(name))
			return defaultValues.get(name);
		else {
			return null;
		}
	}

	/**
	 * The option's value as an Integer; null when it has none. A value that is not a whole number
	 * throws NumberFormatException.
	 */
	protected Integer getOptionInteger(String name) {
		// e.g. "30" gives 30, an unset option gives null, and "3.5" throws.
		String value = getOptionValue(name);
		return value == null ? null : Integer.valueOf(value);
	}

	/**
	 * Reads the policy document in the named file; null when no file is named.
	 */
	protected String readPolicyDocument(String fileName) throws IOException {
		// Reads the whole file as UTF-8 text and always closes the stream, even when reading
		// fails.
		if (fileName == null) {
			return null;
		}
		FileInputStream in = new FileInputStream(fileName);
		try {
			return new String(in.readAllBytes(), "UTF-8");
		} finally {
			in.close();
		}
	}

	/**
	 * Reads the command line only, ignoring defaults. It needs a successful parse because cmd is
	 * dereferenced directly, and returns an empty array when the option is absent.
	 */
	protected String[] getOptionValues(String name) {
		if (!cmd.hasOption(name))
			return new String[0];
		else
			return cmd.getOptionValues(name);
	}

	/**
	 * Words left on the command line that are not options, in order.
	 */
	protected String[] getNonOptions() {
		return cmd.getArgs();
	}

	protected void assertNonOptionSet(String name) {
		// The name is used only in the error message; any non-option word satisfies the check.
		if (cmd.getArgList() == null || cmd.getArgList().size() == 0)
			throw new MissingNonOption(name);
	}

	protected void assertOptionSet(String name) {
		// An environment default counts as set, so this passes for e.g. a URL taken from EC2_URL.
		if (!isOptionSet(name) && !hasDefault(name))
			throw new MissingArgument(name);
	}

	protected void assertOptionNotSet(String name) {
		// Only command-line options trigger this; a default for the name is not rejected.
		if (isOptionSet(name))
			throw new UnexpectedArgument(name);
	}

	protected void assertOptionsNotSet(String[] names) {
		for (int i = 0; i < names.length; i++) {
			if (isOptionSet(names[i]))
				throw new UnexpectedArgument(names[i]);
		}
	}

	/**
	 * Checks every name and throws MissingAtLeastOneArgument only when none was given on the
	 * command line.
	 */
	protected void assertAtLeastOneOptionSet(String[] names) {
		boolean valid = false;

		for (int i = 0; i < names.length; i++) {
			if (isOptionSet(names[i]))
				valid = true;
		}

		if (!valid)
			throw new MissingAtLeastOneArgument(names);
	}

	/**
	 * Throws as soon as a second option is found, and again at the end if none was found; e.g.
	 * none set gives count 0 and throws.
	 */
	protected void assertOnlyOneOptionSet(String... names) {
		int count = 0;

		for (int i = 0; i < names.length; i++) {
			if (isOptionSet(names[i])) {
				count++;
				if (count > 1)
					throw new OnlyOneArgumentExpected(names);
			}
		}

		if (count != 1)
			throw new OnlyOneArgumentExpected(names);
	}

	/**
	 * This prints out a warning if we find more than one non-option on the
	 * command line.
	 */
	protected void warnIfTooManyNonOptions() {
		// The first non-option is treated as the expected one and the rest are only warned about,
		// e.g. "a b c" warns "[ b, c ]".
		String[] nonOpts = getNonOptions();

		if (nonOpts.length > 1) {
			StringBuffer sb = new StringBuffer(nonOpts[1]);

			for (int i = 2; i < nonOpts.length; i++)
				sb.append(", " + nonOpts[i]);

			System.err.println("WARNING:  Ignoring extra parameter(s): [ " + sb
					+ " ]");
		}
	}

	/**
	 * This will parse a string of the form: <TAB>m-n<TAB> where m and n are
	 * between 0 and 65535 and n >= m. However, if we get "-1", we also return 0
	 * - 65535.
	 *
	 * @param range
	 *            The range string
	 * @return An array of the form { m, n } where m is the min and n is the
	 *         max.
	 */
	protected int[] parseRange(String range) {
		int min;
		int max;

		// Checked before splitting, because "-1".split("-") would give an empty first part and
		// fail to parse.
		if ("-1".equals(range)) {
			// "-1" stands for the full range
			return new int[] { 0, 65535 };
		}

		// "80-90" splits into two parts; "22" has one part and becomes {22, 22}; "-5" splits into
		// "" and "5", and parsing "" raises InvalidRange.
		String[] parts = range.split("-");

		if (parts.length == 2) {
			try {
				min = Integer.parseInt(parts[0]);
				max = Integer.parseInt(parts[1]);
			}
			catch (NumberFormatException e) {
				throw (InvalidRange) new InvalidRange(range).initCause(e);
			}
		}
		else {
			try {
				max = min = Integer.parseInt(range);
			}
			catch (NumberFormatException e) {
				throw (InvalidRange) new InvalidRange(range).initCause(e);
			}
		}

		// Both ends must fall in 0..65535 with min no greater than max; e.g. "90-80" or "70000"
		// throws InvalidRange.
		if (max < min || min < 0 || max < 0 || min > 65535 || max > 65535)
			throw new InvalidRange(range);

		return new int[] { min, max };
	}

	/**
	 * Nifty method for generating the right options for an option. Returns a
	 * string in the form of "-o, --owner". This assumes that the short version
	 * is a single character and the long version is more than one character. It
	 * assumes there will always be a long option.
	 *
	 * @param opt
	 *            The option name
	 * @return The option's description
	 */
	protected String describeOption(String opt) {
		// Throws a plain RuntimeException for an unregistered name, which invoke reports as an
		// unexpected error with a stack trace.
		Option o = options.getOption(opt);

		if (o == null) {
			throw new RuntimeException("Unknown option " + opt);
		}

		String shortName = o.getOpt();
		String longName = o.getLongOpt();
		String description = null;

		if (shortName == null) {
			description = "--" + longName;
		}
		else {
			description = "-" + shortName + ", --" + longName;
		}

		// Appends the placeholder only for options that take a value and have a real argument
		// name, skipping commons-cli's generic "arg"; e.g. "--region REGION".
		if (o.hasArg() && o.hasArgName() && !o.getArgName().equalsIgnoreCase("arg")) {
			description += " " + o.getArgName();
		}

		return description;
	}

	/**
	 * Nifty method for describing a range of options. Returns a string in the
	 * form of "-r, --region, --availability-zone, --distribution"
	 *
	 * @param opts
	 *            The option names
	 * @return The joined descriptions
	 */
	protected String describeOptions(String[] opts) {
		// Expects at least one name, since the first is read without a check; the others are
		// appended with ", ".
		StringBuffer sb = new StringBuffer(describeOption(opts[0]));

		for (int i = 1; i < opts.length; i++) {
			sb.append(", ");
			sb.append(describeOption(opts[i]));
		}

		return sb.toString();
	}

	/**
	 * Built as "ec2-api-tools " plus the version; if the version cannot be read, a fixed
	 * placeholder is used so the request can still be sent.
	 */
	private String getUserAgent() {
		String version;
		try {
			version = ShowVersion.getVersion();

		} catch (IOException e) {
			version = "[ioexception]";
		}

		String userAgent = "ec2-api-tools " + version;
		if (isOptionSet(VERBOSE)) {
			System.out.println("Setting User-Agent to ["  + userAgent + "]");
		}
		return userAgent;
	}

	/**
	 * Set by parseOpts on a parse error and checked first in invoke, which then exits with status
	 * 1.
	 */
	private boolean invalidArgument = false;
	/**
	 * Set when help is requested, so invoke prints usage and returns without contacting the
	 * service.
	 */
	private boolean showHelp = false;
	/**
	 * Null until a successful parseOpts; methods that dereference it directly need that parse
	 * first.
	 */
	protected CommandLine cmd = null; // This is available to sub-classes.
	/**
	 * Fallback values keyed by long option name; filled only by parseOpts and never holds null.
	 */
	private Map<String, String> defaultValues = new HashMap<String, String>();

	/**
	 * Prints each line to stderr, adds the stack trace when asked or when --debug is set, then
	 * ends the process.
	 */
	private void reportException(String[] msg, Throwable e,
			boolean showStackTrace) {
		for (String line : msg) {
			System.err.println(line);
		}

		if (showStackTrace || isOptionSet(DEBUG)) {
			e.printStackTrace();
		}

		// Every reported error ends with exit status 1, so the System.exit(0) at the end of invoke
		// is not reached after a report.
		System.exit(1);
	}

	private void reportException(String msg, Throwable e, boolean showStackTrace) {
		reportException(new String[] { msg }, e, showStackTrace);
	}

	/**
	 * Expects parseOpts to have run. Exit status is 1 for a parse error, a false return from the
	 * command or any reported exception, and 0 on success; help returns without exiting.
	 */
	public void invoke() {
		if (invalidArgument)
			System.exit(1);
		else if (showHelp) {
			showUsage();
			return;
		}
		Jec2Options jec2Options = new Jec2Options();
		jec2Options.setVerbose(isOptionSet(VERBOSE));
		// Gzip is on unless --disable-gzip is given.
		jec2Options.setGzip(!isOptionSet(NO_GZIP));
    // A non-numeric timeout is ignored, leaving the Jec2Options default in place; the message
    // appears only with --verbose.
    if (isOptionSet(CONNECTION_TIMEOUT))
    {
      String timeout = getOptionValue(CONNECTION_TIMEOUT);
      try {
        jec2Options.setConnectionTimeout(Integer.parseInt(timeout));
      } catch (NumberFormatException e) {
        if (isOptionSet(VERBOSE)) {
          System.err.println("Connection timeout set to invalid value: " + timeout);
        }
      }
    }
    if (isOptionSet(REQUEST_TIMEOUT))
    {
      String timeout = getOptionValue(REQUEST_TIMEOUT);
      try {
        jec2Options.setRequestTimeout(Integer.parseInt(timeout));
      } catch (NumberFormatException e) {
        if (isOptionSet(VERBOSE)) {
          System.err.println("Request timeout set to invalid value: " + timeout);
        }
      }
    }
		// Set for both online and offline commands, though only the online path passes jec2Options
		// on.
		jec2Options.setUserAgent(getUserAgent());
		try {
			if (isOnline()) {
				// Fails only when no URL default exists, since parseOpts always stores one for
				// online commands.
				assertOptionSet(URL);
				String accessKey = getOptionValue(AWS_ACCESS_KEY);
				String secretKey = getOptionValue(AWS_SECRET_KEY);
				String privateKey = getOptionValue(PRIVATE_KEY);
				String cert = getOptionValue(CERT);
				String delegationToken = getOptionValue(AWS_DELEGATION_TOKEN);
				Boolean dryRun = isOptionSet(AUTH_DRY_RUN);

				Jec2SdkImpl impl = null;
				// Explicit keys, from options or environment, take priority. Without both,
				// instance profile credentials are tried, unless both the deprecated key and
				// certificate are present, which ends the command with
				// SoapHasBeenDeprecatedException.
				if (null == accessKey || null == secretKey) {
					// BEGIN Deprecation support
					if (null == privateKey || null == cert) {

						try {

							// Any failure here, including the URL lookup or client construction
							// below, is caught and turned into a missing-option error for
							// whichever key is absent.
							AWSCredentials creds = new InstanceProfileCredentialsProvider().getCredentials();
							if (isOptionSet(DEBUG)) {
								System.out.println("Using AWS access key: "
										+ creds.getAWSAccessKeyId());
							}
							impl = new Jec2SdkImpl(creds, getURL(), dryRun, jec2Options, getRegion());

				        } catch (Exception e) {
				                // Whichever of the two keys is missing throws MissingArgument,
				                // which invoke reports as a required option missing.
				                assertOptionSet(AWS_ACCESS_KEY);
				                assertOptionSet(AWS_SECRET_KEY);
				        }
					} else {
						throw new SoapHasBeenDeprecatedException();
					}
					// END Deprecation support
				} else {
					if (isOptionSet(DEBUG)) {
						System.out.println("Using AWS acces key: " + accessKey);
					}
					// The delegation token may be null; the region comes from getRegion while the
					// endpoint comes from getURL.
					impl = new Jec2SdkImpl(accessKey, secretKey, delegationToken, getURL(), dryRun, jec2Options, getRegion());

				}

				// A false return means the command failed without an exception, so the process
				// exits with status 1.
				if (!invokeOnline(
						impl,
						new Outputter(isOptionSet(HEADERS), isOptionSet(DEBUG),
								isOptionSet(SHOW_NULL_FIELDS),
								isOptionSet(VERBOSE), !isOptionSet(HIDE_TAGS)))) {
					System.exit(1);
				}
			} else {
				// The offline Outputter gets no show-tags argument, unlike the online one.
				if (!invokeOffline(new Outputter(isOptionSet(HEADERS),
						isOptionSet(DEBUG), isOptionSet(SHOW_NULL_FIELDS),
						isOptionSet(VERBOSE))))
					System.exit(1);
			}
		}
		catch (AuthDryRunException e) {
			reportException(e.getMessage(), e, false);
		}
		catch (SoapUnsupportedException e) {
			reportException(e.getMessage(), e, false);
		} catch(DeprecatedFunctionalityException e) {
			reportException(e.getMessage(), e, false);
		} catch(UnsupportedParameterForSoapException e) {
			reportException(e.getMessage(), e, false);
		}

		catch (MissingArgument e) {
			// describeOption turns the option name into its "-x, --name ARG" form for the message.
			reportException("Required option '" + describeOption(e.getName())
					+ "' missing (-h for usage)", e, false);
		}
		catch (UnexpectedArgument e) {
			reportException("Unexpected option '" + describeOption(e.getName())
					+ "' encountered (-h for usage)", e, false);
		}
		catch (MissingNonOption e) {
			reportException("Required parameter '" + e.getName()
					+ "' missing (-h for usage)", e, false);
		}
		catch (MissingAtLeastOneArgument e) {
			reportException("One of required options ["
					+ describeOptions(e.getNames()) + "] missing (-h for usage)", e, false);
		}
		catch (OnlyOneArgumentExpected e) {
			reportException("One, and only one, of ["
					+ describeOptions(e.getNames()) + "] expected (-h for usage)", e, false);
		}
		catch (InvalidArgument e) {
			reportException("Invalid argument for option '"
					+ describeOption(e.getName()) + "': '" + e.getValue() + "' (-h for usage)", e, false);
		}
		catch (InvalidRange e) {
			reportException("Invalid range specified: '" + e.getRange()
					+ "' (use m-n)", e, false);
		}
		catch (InvalidArgumentCombination e) {
			reportException(e.getMessage() + " (-h for usage)", e, false);
		}
		catch (MalformedURLException e) {
			// Rebuilds the URL via getURL for the message, so the text shows the endpoint as
			// resolved from options and defaults.
			reportException("Malformed URL: '" + getURL() + "'", e, false);
		}
		catch (FileNotFoundException e) {
			reportException("File not found: '" + e.getMessage() + "'", e, false);
		}
		catch (UnknownHostException e) {
			reportException("Unknown host: '" + getURL() + "'", e, false);
		}
		catch (GeneralError e) {
			reportException(e.getMessage(), e, false);
		}
		catch (Jec2SoapFaultException e) {
			// The local part of the fault code, e.g. "RequestExpired", prefixes the message.
			String faultCode = e.getFault().getFaultCode().getLocalPart();

			String faultString = faultCode + ": "
					+ e.getFault().getMessage();

			// Only this fault code gets the second line about the clock.
			if (faultCode.equals("RequestExpired")) {
				String suggestion = "Your system clock may not be set to the correct time.  Please set it correctly and try again.";

				reportException(new String[] { faultString, suggestion }, e,
						false);
			}
			else
				reportException(faultString, e, false);
		} catch (AmazonServiceException e) {
			// Status 4xx is labelled Client and 5xx Service, anything else Unknown; e.g. 503 with
			// code Unavailable gives "Service.Unavailable: ...".
			List<String> msg = new ArrayList<String>(2);
			String errorType = "Unknown";
			int statusCode = e.getStatusCode();

			if(statusCode >= 400 && statusCode < 500) {
				errorType = "Client";
			} else if(statusCode >= 500 && statusCode < 600) {
				errorType = "Service";
			}
			// Prefix the error code with the class of the HTTP status.
			msg.add(errorType + "." + e.getErrorCode() + ": " + e.getMessage());

			if(isOptionSet(VERBOSE)) {
				msg.add("Request ID: " + e.getRequestId());
			}

			reportException(msg.toArray(new String[msg.size()]), e, false);
		}
		catch (AmazonClientException e) {
			Throwable cause = e.getCause();

			// Only a host-connect failure as the cause gets the connect message; every other
			// client error is reported as an unknown connection problem.
			if (cause instanceof HttpHostConnectException) {
				String[] msg = { "Unable to connect to host: '" + getURL()
						+ "'", cause.getMessage() };

				reportException(msg, e, false);
			}
			else {
				String msg[] = { "Unknown problem connecting to host: '"
						+ getURL() + "'", e.getMessage() };

				reportException(msg, e, false);
			}
		}
		catch (SocketTimeoutException e) {
			// Read timeouts go through a separate helper with a fixed three-line message.
			reportSocketTimeout(e);
		}
		catch (ConnectTimeoutException e) {
			reportException(new String[] {
					"Connection timeout. Please check your URL is correct and try again. If this persists please visit the",
					"AWS developer forums to see if it's the result of a known issue." },
					e, false);
		}
		catch (com.amazon.aes.webservices.client.InvalidKeyException e) {
			reportException(new String[] { "Invalid private key: " + e.getMessage(),
					"Please ensure the file contains a valid private key." },
					e, false);
		}
		catch (com.amazon.aes.webservices.client.InvalidCertException e) {
			reportException(new String[] { "Invalid X509 certificate: " + e.getMessage(),
					"Please ensure the file contains a valid X509 certificate." },
					e, false);
		}
		catch (java.net.ConnectException e) {
			reportException("Unable to connect to host: '" + getURL() + "'", e, false);
		}
		catch (SoapHasBeenDeprecatedException e) {
			reportException(e.getMessage(), e, false);
		} catch (Exception e) {
			// The only case that always prints a stack trace, since the error type is not one
			// mapped above.
			reportException("Unexpected error:", e, true);
		}
		// Reached only when the command succeeded and nothing was reported.
		System.exit(0);
	}

	/**
	 * Fixed message; exits with status 1 like every other reported error.
	 */
	private void reportSocketTimeout(SocketTimeoutException e) {
		reportException(new String[] {
				"Read timeout. Please try again later. If this persists please visit the",
				"AWS developer forums to see if it's the result of a known issue.",
				"https://forums.aws.amazon.com/forum.jspa?forumID=30&start=0" },
			e, false);
	}

	/**
	 * Reads the given file and returns its contents Base64-encoded.
	 *
	 * @throw IOException
	 */
	public String getUserDataFile (String fileName) throws IOException {
		// Reads the file into memory and returns one unbroken Base64 string. A path that is not a
		// readable regular file, such as a directory, throws InvalidArgument for --user-data-file.
		String base64 = null;
		File file = new File(fileName);
		if (file.canRead() && file.isFile()){
			try {
				// Buffer is sized from the length reported before reading, and the whole file is
				// read in one call.
				int content_length = (int)file.length();
				FileInputStream ifs = new FileInputStream(file);
				byte[] contents = new byte[content_length];
				int nread;
				try {
					nread = ifs.read(contents);
				} finally {
					ifs.close();
				}
				// Checked only when the JVM runs with assertions enabled; otherwise a short read
				// goes unnoticed.
				assert(nread == content_length);
				// The basic Base64 encoder inserts no line breaks; the whitespace stripping below
				// keeps the result one unbroken Base64 string all the same.
				base64 = Base64.getEncoder().encodeToString(contents);
			} catch (FileNotFoundException nfe) {
				System.err.println("File not found? This is of course impossible.\n"
						+ nfe.toString());
				throw nfe;
			}
			// user-data-file needs to be unwrapped in Base64.
			return base64.replaceAll("\\s", "");
		} else {
			// The same option name is reported whichever option the caller took the file name
			// from.
			throw new InvalidArgument(USER_DATA_FILE, fileName);
		}
	}

	/**
	 * Reads the given file and returns its raw contents.
	 *
	 * @throw IOException
	 */
	public byte[] getUserDataFileUnencoded (String fileName) throws IOException {
		// Same checks and single-read approach as getUserDataFile, but returns the raw bytes
		// without encoding.
		byte[] contents = null;
		File file = new File(fileName);
		if (file.canRead() && file.isFile()){
			try {
				int content_length = (int)file.length();
				FileInputStream ifs = new FileInputStream(file);
				contents = new byte[content_length];
				int nread;
				try {
					nread = ifs.read(contents);
				} finally {
					ifs.close();
				}
				assert(nread == content_length);
				return contents;
			} catch (FileNotFoundException nfe) {
				System.err.println("File not found.\n"
						+ nfe.toString());
				throw nfe;
			}
		} else {
			throw new InvalidArgument(USER_DATA_FILE, fileName);
		}
	}

	/**
	 * Subclasses with online commands override this; returning false makes invoke exit with status
	 * 1.
	 */
	protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
		throw new RuntimeException("Unimplemented invokeOnline called");
	}

	/**
	 * Runs instead of invokeOnline when isOnline returns false; no client is built and no
	 * credentials are read.
	 */
	protected boolean invokeOffline(Outputter out) throws Exception {
		throw new RuntimeException("Unimplemented invokeOffline called");
	}

	/**
	 * This is a helper for the dispatcher.
	 *
	 * @return The aliases followed by the command name
	 */
	public String[] getNames() {
		// Copies into a resizable list because aliases is fixed-size; the result lists the aliases
		// first and the name last.
		ArrayList<String> names = new ArrayList<String>(aliases);

		names.add(name);

		return names.toArray(new String[names.size()]);
	}

	/**
	 * Option that takes values but has no argument placeholder, so describeOption shows no
	 * argument name.
	 */
	public static Option createOptionWithArgs(
		final String opt,
		final String longOpt,
		final String desc
	) {
		return createOptionWithArgs(opt, longOpt, desc, null);
	}

	/**
	 * Joins the multi-line description before delegating.
	 */
	public static Option createOptionWithArgs(
		final String opt,
		final String longOpt,
		final String[] desc,
		final String argName
	) {
		return createOptionWithArgs(
			opt,
			longOpt,
			joinDescription(desc),
			argName
		);
	}

	public static Option createOptionWithArgs(
		final String opt,
		final String longOpt,
		final String desc,
		final String argName
	) {
		// hasArg true, so the option accepts any number of values, read back through
		// getOptionValues.
		return createOption(opt, longOpt, desc, argName, true);
	}

	public static Option createOption(
		final String opt,
		final String longOpt,
		final String[] desc
	) {
		// Flag option with a multi-line description and no argument.
		return createOption(opt, longOpt, joinDescription(desc), null, false);
	}

	public static Option createOption(
		final String opt,
		final String longOpt,
		final String desc
	) {
		return createOption(opt, longOpt, desc, null, false);
	}

	public static Option createOption(
		final String opt,
		final String longOpt,
		final String desc,
		final String argName,
		boolean hasArg
	) {
		// Options without a value keep commons-cli's default argument count.
		Option o = new Option(opt, longOpt, hasArg, desc);
		if (hasArg) {
			// -2: unlimited number of values
			o.setArgs(-2);
		}
		if (argName != null) {
			o.setArgName(argName);
		}
		return o;
	}

	/**
	 * A convenience method for retrieving all filter options.
	 *
	 * @return A <code>Map</code> whose keys are the filter names and values are
	 *         the filter values.
	 */
	public Map<String, List<String>> getFilterMap(
		final boolean useNamedParameter
	) {
		// Reads "name=value" strings from repeated --filter options or from the bare command-line
		// words. Values are split on commas, and repeated names are merged in first-seen order.
		String[] filterOptions;

		if (useNamedParameter) {
			filterOptions = getOptionValues(FILTER);
		} else {
			filterOptions = getNonOptions();
		}

		Map<String, List<String>> filterMap = new LinkedHashMap<String, List<String>>();

		if (filterOptions != null) {
			for (String filterOption: filterOptions) {
				// Splits at the first '=', so "tag:Name=a=b" gives key "tag:Name" and value "a=b";
				// with no '=' the definition is rejected.
				final int index = filterOption.indexOf('=');

				if (index < 0) {
					throw new GeneralError("Filter definitions must have format 'name=value', but found '" + filterOption + "'");
				}

				final String filterKey = filterOption.substring(0, index);
				List<String> filterValues = filterMap.get(filterKey);

				// e.g. "state=running,stopped" gives [running, stopped]; "state=" gives one empty
				// string.
				final List<String> newFilterValues = Arrays.asList(filterOption.substring(index + 1).split(","));

				// A fresh LinkedList copy is stored because the list from Arrays.asList cannot
				// grow, and later entries for the same name are appended to it.
				if (filterValues == null) {
					filterMap.put(filterKey, new LinkedList<String>(newFilterValues));
				} else {
					filterValues.addAll(newFilterValues);
				}
			}
		}

		return filterMap;
	}

	/**
	 * A convenience method for retrieving all filter options.
	 *
	 * @return A {@link List} of {@link Filter} objects representing all filters.
	 */
	public List<Filter> getFilters(boolean useNamedParameter) {
		// Keeps the map's first-seen order, one Filter per distinct name with all of its values.
		final Map<String, List<String>> filterMap = getFilterMap(useNamedParameter);
		final List<Filter> filters = new ArrayList<Filter>();
		for (Map.Entry<String, List<String>> filterEntry: filterMap.entrySet()) {
			filters.add(new Filter(filterEntry.getKey(), filterEntry.getValue()));
		}
		return filters;
	}

	/**
	 * Turns each "\=" into "="; null passes through unchanged.
	 */
	private static String unescapeTag(String s) {
		if (null == s) {
			return s;
		}

		// Unescape equal signs.
		s = s.replaceAll("\\\\=", "=");

		return s;
	}

	/**
	 * Parses every --tag value with TAG_PATTERN; the first one that does not match throws a plain
	 * Exception naming the bad string.
	 */
	public List<TagType> getTags() throws Exception {
		final List<TagType> tags = new ArrayList<TagType>();

		for (String tagStr: Arrays.asList(getOptionValues(TAG))) {

			// matches() requires the whole string to fit, so a value such as "=x" with an empty
			// key is rejected.
			Matcher m = TAG_PATTERN.matcher(tagStr);
			if (m.matches()) {
				TagType tag;
				// The pattern has two groups, so the two-argument constructor is used; group 2 is
				// null when no '=' follows the key.
				if (m.groupCount() == 1) {
					tag = new TagType(unescapeTag(m.group(1)));
				}
				else if (m.groupCount() == 2) {
					tag = new TagType(unescapeTag(m.group(1)),
								      unescapeTag(m.group(2)));
				}
				else {
					throw new Exception("'" + tagStr + "' is not a valid tag key or key/value pair.");
				}
				tags.add(tag);
			}
			else {
				throw new Exception("'" + tagStr + "' is not a valid tag key or key/value pair.");
			}
		}
		return tags;
	}

	/**
	 * Accepts "true" or "false" in any case, and a bare flag, which reads as "true". The option
	 * must resolve to a value, since a null from getOptionValue is dereferenced before any check.
	 */
	public boolean getBooleanOption(String option) {

		// Lowercased so that e.g. "TRUE" and "False" are accepted.
		final String flag = getOptionValue(option).toLowerCase();

		if (!"true".equals(flag) && !"false".equals(flag)) {
			throw new InvalidArgument(option, getOptionValue(option));
		}
		return Boolean.parseBoolean(flag);
	}

	/**
	 * Same checks as getBooleanOption, but returns null when the option is neither given nor
	 * defaulted.
	 */
	public Boolean getOptionalBooleanOption(String option) {
		String flag = getOptionValue(option);

		if (null == flag) {
			return null;
		}
		flag = flag.toLowerCase();

		if (!"true".equals(flag) && !"false".equals(flag)) {
			throw new InvalidArgument(option, getOptionValue(option));
		}
		return Boolean.parseBoolean(flag);
	}
}
