/*
 * Implements the ec2-request-spot-instances command. The constructor registers the command-line
 * options and parses the arguments. invokeOnline then reads each option, rejects option
 * combinations that may not be used together, and makes one call to Jec2.requestSpotInstances with
 * the collected values. Secondary private IP settings and the public-IP flag are folded into a
 * network interface attachment at device index 0; when that attachment is built here, the
 * top-level subnet and groups are cleared so they are sent only inside it. Each returned spot
 * request description is printed through the Outputter, followed by the request ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.BlockDeviceMappingDescription;
import com.amazon.aes.webservices.client.IamInstanceProfileRequestDescription;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.NetworkInterfaceAttachmentRequestDescription;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.SpotInstanceRequestDescription;
import com.amazon.aes.webservices.client.cmd.util.LaunchUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.cli.Options;

import java.util.Base64;

public class RequestSpotInstances extends BaseCmd {
	private static final String[] PRICE_DESC = new String[] {
	"Specifies the maximum hourly price for any spot instance launched to",
	"fulfill the request." };
	
	private static final String PRICE_ARG = "PRICE";
	
	private static final String[] INSTANCE_COUNT_DESC = new String[] {
	"The maximum number of spot instances to launch." };
	
	private static final String INSTANCE_COUNT_ARG = "COUNT";
	
	private static final String[] VALID_FROM_DESC = new String[] {
	"The date and time after which the spot instance reuqest will be",
	"considered for fulfillment; specified in the format ",
	"'yyyy-MM-ddTHH:mm:ss'."
	};
	
	private static final String VALID_FROM_ARG = "VALIDFROM";
	
	private static final String[] VALID_UNTIL_DESC = new String[] {
	"The date and time after which the spot instance request will expire",
	"and no longer be considered for fulfillment; specified in the format ",
	"'yyyy-MM-ddTHH:mm:ss'."
	};
	
	private static final String VALID_UNTIL_ARG = "VALIDUNTIL";
	
	private static final String[] REQUEST_TYPE_DESC = new String[] {
	"Specified the spot instance request type; either 'one-time' or ",
	"'persistent'."
	};
	
	private static final String REQUEST_TYPE_ARG = "REQUEST";
	
	private static final String[] LAUNCH_GROUP_DESC = new String[] {
	"Specifies the spot instance launch group." };
	
	private static final String LAUNCH_GROUP_ARG = "GROUP";
	
	private static final String[] AZ_GROUP_DESC = new String[] {
	"Specifies the spot instance availability zone group." };
	
	private static final String AZ_GROUP_ARG = "GROUP";
	
	private static final String[] RAMDISK_DESC = new String[] {
	"Specifies the ID of the ramdisk to launch the instance(s) with." };

	private static final String RAMDISK_ARG = "RAMDISK";
	
	private static final String[] KERNEL_DESC = new String[] {
	"Specifies the ID of the kernel to launch the instance(s) with." };

	private static final String KERNEL_ARG = "KERNEL";

	private static final String[] AVAILABILITY_ZONE_DESC = new String[] {
	"Specifies the availability zone to launch the instance(s) in. Run the",
	"'ec2-describe-availability-zones' command for a list of values, and",
	"see the latest Developer's Guide for their meanings."};

	private static final String AVAILABILITY_ZONE_ARG = "ZONE";

	private static final String PROFILE_ARG = "PROFILE";

    private static final String[] PROFILE_DESC = new String[] {
    "Specifies the operating-system profile to launch instances with.",
    "Refer to the latest Developer's Guide for acceptable profile values."};

    private static final String[] INSTANCE_TYPE_DESC = new String[] {
    "Specifies the type of instance to be launched. Refer to the latest",
    "Developer's Guide for valid values."};

    private static final String INSTANCE_TYPE_ARG = "TYPE";

    private static final String ADDRESSING_ARG = "ADDRESSING";

    private static final String[] USER_DATA_FILE_DESC = new String[] {
    "Specifies the file containing user data to be made available to the",
    "instance(s) in this reservation."};

    private static final String USER_DATA_FILE_ARG = "DATA-FILE";

    private static final String[] USER_DATA_DESC = new String[] {
    "Specifies the user data to be made available to the instance(s) in",
    "this reservation."
    };

    private static final String USER_DATA_ARG = "DATA";

    private static final String[] KEY_ID_DESC = new String[] {
    "Specifies the key pair to use when launching the instance(s)."};

    private static final String KEY_ID_ARG = "KEY-PAIR";

    private static final String[] GROUP_DESC = new String[] {
    "Specifies the security group (or groups if specified multiple times)",
    "within which the instance(s) should be run. Determines the ingress",
    "firewall rules that will be applied to the launched instances.",
    "Defaults to the user's default group if not supplied."};

    /**
     * Help label showing that --group may be repeated to give several security groups.
     */
    private static final String GROUP_ARG = "GROUP [--group GROUP...]";

    private static final String[] MONITORING_DESC = new String[] {
    "Enables monitoring of the specified instance(s)."};

    private static final String BLOCK_DEVICE_MAPPING_ARG = "MAPPING";

    private static final String[] SUBNET_DESC = new String[] {
    "The ID of the Amazon VPC subnet in which to launch the instance(s)."};

    private static final String[] NETWORK_ATTACHMENT_DESC = new String[] {
    "Specifies the network attachment for the instance to launch.","The format of the attachment definition is as follows:",
    "<nic>:<dev index>[:<subnet>[:<description>[:<priv IP>[:<SGs>[:<DOT>", "[:SIP count[:<SIPs>]]]]]]], where:",
  	"- SGs is a comma separated list of security group IDs.",
  	"- DOT is either true or false, denoting whether to delete the interface ","  on termination.",
  	"- SIP count is the count of secondary private IP addresses.",
  	"- SIPs is a list of secondary private IP addresses.",
  	"Specify only one of SIP count or SIPs."
    
    };
    
    private static final String[] SECONDARY_PRIVATE_IP_ADDRESS_DESC = new String[] {
	        "Specifies a secondary private IP address for the network interface",
	        "of the instance to be launched."};
	        
	    private static final String[] SECONDARY_PRIVATE_IP_COUNT_DESC = new String[] {
	        "Specifies a number of secondary private IP addresses to be ",
	        "dynamically assigned to the instance to be launched."};
	
	    private static final String[] IAM_PROFILE_DESC = new String[] {
	    	"Specifies the IAM profile to associate with the launched instance(s).",
	    	"IAM profiles enable you to manage permissions for applications running on EC2.",
	    };

    /**
     * Shared formatter for the valid-from and valid-until values; the T between date and time is a
     * quoted literal, and parsing uses the JVM's default time zone.
     */
    private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    /**
     * Set by parseOpts from the long --monitoring switch only; invokeOnline computes its own local
     * monitoring value and does not read this field.
     */
    private boolean monitoring = false;   

    /**
     * Options must be registered before parsing because parseOpts reads from the option set that
     * getOptions builds, so these two calls cannot be swapped.
     */
    public RequestSpotInstances(String args[]) {
        super("ec2rsi", "ec2-request-spot-instances");
        init(getOptions());
        parseOpts(args);
    }

    /**
     * Runs the base parser first; when it leaves cmd null there is nothing to read, so the
     * monitoring flag keeps its default of false.
     */
    protected void parseOpts(String[] args) {
        super.parseOpts(args);
        if (cmd == null)
            return;
        monitoring = cmd.hasOption("monitoring");        
    }

    /**
     * Builds the full option set, pairing each option's short and long names with help lines and
     * an argument label. Options made with createOption take no argument, and a null short name
     * makes an option long-only. Several descriptions used here come from the base class.
     */
    private Options getOptions() {

        Options result = new Options();
        result.addOption(createOptionWithArgs("n", "instance-count", INSTANCE_COUNT_DESC, INSTANCE_COUNT_ARG));
        result.addOption(createOptionWithArgs("p", "price", PRICE_DESC, PRICE_ARG));
        result.addOption(createOptionWithArgs("r", "type", REQUEST_TYPE_DESC, REQUEST_TYPE_ARG));
        result.addOption(createOptionWithArgs(null, "valid-from", VALID_FROM_DESC, VALID_FROM_ARG));
        result.addOption(createOptionWithArgs(null, "valid-until", VALID_UNTIL_DESC, VALID_UNTIL_ARG));
        
        result.addOption(createOptionWithArgs(null, "launch-group", LAUNCH_GROUP_DESC, LAUNCH_GROUP_ARG));
        result.addOption(createOptionWithArgs(null, "availability-zone-group", AZ_GROUP_DESC, AZ_GROUP_ARG));

        result.addOption(createOptionWithArgs("b", "block-device-mapping",
                        BLOCK_DEVICE_MAPPING_DESC, BLOCK_DEVICE_MAPPING_ARG));
        result.addOption(createOptionWithArgs("d", "user-data", USER_DATA_DESC, USER_DATA_ARG));
        result.addOption(createOptionWithArgs("f", "user-data-file", USER_DATA_FILE_DESC,
                        USER_DATA_FILE_ARG));
        result.addOption(createOptionWithArgs("g", "group", GROUP_DESC, GROUP_ARG));
        result.addOption(createOptionWithArgs("k", "key", KEY_ID_DESC, KEY_ID_ARG));
        result.addOption(createOption("m", "monitor", MONITORING_DESC));
        
        result.addOption(createOptionWithArgs("n", "instance-count", INSTANCE_COUNT_DESC, INSTANCE_COUNT_ARG));
        result.addOption(createOptionWithArgs("s", "subnet", SUBNET_DESC, "SUBNET"));
        result.addOption(createOptionWithArgs("t", "instance-type", INSTANCE_TYPE_DESC, INSTANCE_TYPE_ARG));
        result.addOption(createOptionWithArgs("z", "availability-zone", AVAILABILITY_ZONE_DESC, AVAILABILITY_ZONE_ARG));
        result.addOption(createOptionWithArgs(null, "placement-group", PLACEMENT_GROUP_DESC, "GROUP_NAME"));
        result.addOption(createOptionWithArgs(null, "addressing", new String[0], ADDRESSING_ARG));
        result.addOption(createOptionWithArgs(null, "kernel", KERNEL_DESC, KERNEL_ARG));
        result.addOption(createOptionWithArgs(null, "properties", new String[0], "PROPERTIES"));
        result.addOption(createOptionWithArgs(null, "ramdisk", RAMDISK_DESC, RAMDISK_ARG));
        result.addOption(createOption(null, "monitoring", MONITORING_DESC));

        result.addOption(createOptionWithArgs(null, "associate-public-ip-address", ASSOCIATE_PUBLIC_IP_ADDRESS_DESC, "BOOLEAN"));
        result.addOption(createOptionWithArgs("a", "network-attachment", NETWORK_ATTACHMENT_DESC, "NETWORKATTACHMENT"));
        result.addOption(createOption(null, "ebs-optimized", EBS_OPTIMIZED_DESC));
        result.addOption(createOptionWithArgs(null, "secondary-private-ip-address", SECONDARY_PRIVATE_IP_ADDRESS_DESC, "SECONDARY-PRIVATE-IP-ADDRESS"));
        result.addOption(createOptionWithArgs(null, "secondary-private-ip-address-count", SECONDARY_PRIVATE_IP_COUNT_DESC, "SECONDARY-PRIVATE-ADDRESS-COUNT"));
        result.addOption(createOptionWithArgs(null, "iam-profile", IAM_PROFILE_DESC, "ARN"));

        return result;

    }

    /**
     * Usage text: the AMI ID is the single required positional argument.
     */
    protected String getOptionString() {
        return "AMI [SPECIFIC OPTIONS]";
    }

    public void printDescription() {
        super.printDescription();
        System.out.println("     Creates a spot instance request.");
    }

    /**
     * Prints help for each option in this fixed order, after the base class's common options.
     */
    public void printOptions() {
        super.printOptions(true);
        printOption("block-device-mapping");
        printOption("user-data");
        printOption("user-data-file");
        printOption("group");
        printOption("key");
        printOption("monitor");
        printOption("instance-count");
        printOption("price");
        printOption("type");
        printOption("subnet");
        printOption("instance-type");
        printOption("availability-zone");
        printOption("availability-zone-group");
        printOption("placement-group");
        printOption("kernel");
        printOption("network-attachment");
        printOption("iam-profile");
        printOption("launch-group");
		printOption("ebs-optimized");
        printOption("ramdisk");
        printOption("valid-from");
        printOption("valid-until");
        printOption("secondary-private-ip-address");
        printOption("secondary-private-ip-address-count");
        printOption("associate-public-ip-address");
    }
    
    /**
     * Collects every option into local values, validates the combinations, and makes one
     * requestSpotInstances call. Any validation failure throws before the service is contacted; it
     * returns true once output has been written.
     */
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // The price is required, and this call throws when it is missing.
        assertOptionSet("price");
        String price = null;
        if (isOptionSet("price"))
            price = getOptionValue("price");
        
        String userData = null;
        // Inline user data and a user-data file are mutually exclusive; giving both throws before
        // either one is read.
        if (isOptionSet("user-data") && isOptionSet("user-data-file"))
            throw new InvalidArgumentCombination("You may not specify both user data on the command line (-d) and a file containing user data (-f).");
        if (isOptionSet("user-data"))
            userData = getUserData(getOptionValue("user-data"));
        else if (isOptionSet("user-data-file"))
            userData = getUserDataFile(getOptionValue("user-data-file"));
        
        String instanceCount = null;
        if (isOptionSet("instance-count"))
            instanceCount = getOptionValue("instance-count", "1");

        String requestType = null;
        if (isOptionSet("type"))
            requestType = getOptionValue("type");
        
        GregorianCalendar validFrom = null;
        String validFromValue = null;
        // The string is parsed in the JVM's default time zone. The calendar is then switched to
        // UTC, which changes how it reports date fields but not the instant it holds.
        if (isOptionSet("valid-from")) {
        	validFromValue = getOptionValue("valid-from");
        	Date localDate = dateFormat.parse(validFromValue);
        
	        validFrom = new GregorianCalendar();
	        validFrom.setTimeZone(TimeZone.getTimeZone("UTC"));
	        validFrom.setTime(localDate);
        }
        
        GregorianCalendar validUntil = null;
        String validUntilValue = null;
        // Parsed and converted exactly as valid-from.
        if (isOptionSet("valid-until")) {
        	validUntilValue = getOptionValue("valid-until");
        	Date localDate = dateFormat.parse(validUntilValue);
        
	        validUntil = new GregorianCalendar();
	        validUntil.setTimeZone(TimeZone.getTimeZone("UTC"));
	        validUntil.setTime(localDate);
        }
        
        String launchGroup = null;
        if (isOptionSet("launch-group"))
        	launchGroup = getOptionValue("launch-group");
        
        String availabilityZoneGroup = null;
        if (isOptionSet("availability-zone-group"))
        	availabilityZoneGroup = getOptionValue("availability-zone-group");

        String keyId = null;
        if (isOptionSet("key"))
        	keyId = getOptionValue("key");
        
		String availabilityZone = getOptionValue("availability-zone");
        getOptionValue("addressing");
        // The AMI ID must be present as a positional argument before index 0 is read; extra
        // positional arguments only produce a warning.
        assertNonOptionSet("AMI");
        warnIfTooManyNonOptions();
        String imageId = getNonOptions()[0];
        // An empty group list becomes null, so the request carries no group list at all.
        List <String> groupIds = Arrays.asList(getOptionValues("group"));
        if (groupIds.size() == 0)
            groupIds = null;
        // Falls back to m1.small when no instance type is given.
        String instanceType = getOptionValue("instance-type", "m1.small");
        String kernel = null;
        if (isOptionSet("kernel"))
            kernel = getOptionValue("kernel");
        String ramdisk = null;
        if (isOptionSet("ramdisk"))
            ramdisk = getOptionValue("ramdisk");
    
        String placementGroupName = getOptionValue("placement-group");
        // Either the -m/--monitor option or the long-only --monitoring switch enables monitoring.
        boolean monitoring = isOptionSet("monitor") || isOptionSet("monitoring");
        boolean ebsOptimized = isOptionSet("ebs-optimized");

        List<BlockDeviceMappingDescription> blockDeviceMapping =
            getBlockDeviceMapping(getOptionValues("block-device-mapping"));
        // An empty mapping list becomes null, the same way as the groups.
        if (blockDeviceMapping.size() == 0)
            blockDeviceMapping = null;

        List <NetworkInterfaceAttachmentRequestDescription> attachments =
            LaunchUtil.getNetworkInterfaceAttachments(getOptionValues("network-attachment"));
        List <String> privateIpAddresses = null;
        String[] values = getOptionValues("secondary-private-ip-address");
        // The address list stays null unless at least one value is given, which lets the later
        // null checks tell whether the option was used.
        if (null != values && values.length > 0) {
            privateIpAddresses = Arrays.asList(values);
        }
        
        String subnetId = null;
        if (isOptionSet("subnet")) {
            subnetId = getOptionValue("subnet");
            // With a subnet, every group must match SECURITY_GROUP_ID. For example, sg-1a2b3c4d
            // passes, while a group name such as default throws.
            if (null != groupIds && groupIds.size() > 0) {
                for (String groupId : groupIds) {
                    if (!groupId.matches(SECURITY_GROUP_ID)) {
                        throw new InvalidArgumentCombination("Use security group IDs when specifying a subnet");
                    }
                }
            }
        }
        
        Integer secondaryPrivateIpAddressCount = null;
        if (isOptionSet("secondary-private-ip-address-count")) {
            // A non-numeric count makes parseInt throw NumberFormatException.
            secondaryPrivateIpAddressCount = Integer.parseInt(getOptionValue("secondary-private-ip-address-count"));
        }

        // The count and the explicit address list are mutually exclusive.
        if (null != secondaryPrivateIpAddressCount && null != privateIpAddresses) {
            throw new InvalidArgumentCombination("Specify either a secondary private IP address count or a list of secondary private IP addresses, not both.");
        }

        // The conditional yields the address list when no count is set and the count otherwise, so
        // it is non-null whenever either option was given. For example, a count of 2 with no
        // --subnet throws here.
        if ( null != (secondaryPrivateIpAddressCount == null ? privateIpAddresses : secondaryPrivateIpAddressCount) && (null == subnetId)){
            throw new InvalidArgumentCombination("If you specify either a secondary private IP address count or a list of secondary private IP addresses, you must specify a subnet ID.");
        }
        
        Boolean associatePublicIpAddress = null;
        if (isOptionSet("associate-public-ip-address")) {
            // parseBoolean gives true only for the text true in any letter case; any other value,
            // such as yes, gives false.
            associatePublicIpAddress = Boolean.parseBoolean(getOptionValue("associate-public-ip-address"));
        }

        // A primary interface is needed when secondary IPs come with a subnet, or whenever the
        // public-IP flag is set.
        if ((null != (secondaryPrivateIpAddressCount == null ? privateIpAddresses : secondaryPrivateIpAddressCount)
                && null != subnetId)
                || (null != associatePublicIpAddress)) {
            // Without explicit attachments, one is built at device index 0 from the subnet,
            // groups, secondary IPs and public-IP flag. subnetId and groupIds are then nulled, so
            // they are sent only inside the attachment and not also at the top level.
            if (null == attachments) {
                attachments = new ArrayList<NetworkInterfaceAttachmentRequestDescription>();
                
                NetworkInterfaceAttachmentRequestDescription netDescription = 
                    new NetworkInterfaceAttachmentRequestDescription(null, 0, subnetId, null, null, groupIds, null, privateIpAddresses, secondaryPrivateIpAddressCount, associatePublicIpAddress );
                subnetId = null;
                groupIds = null;
                attachments.add(netDescription);
            } else if (null != associatePublicIpAddress) {
                for (NetworkInterfaceAttachmentRequestDescription attachment : attachments) {
                    if (attachment.getDeviceIndex() == 0) {
                        attachment.setAssociatePublicIpAddress(associatePublicIpAddress);
                        break;
                    }
                }
            }
        }

        
        String instanceProfileName = getOptionValue("iam-profile");
        // A value beginning with arn: is passed as the first constructor argument, and any other
        // value as the second; with no --iam-profile, no profile object is sent.
        IamInstanceProfileRequestDescription instanceProfile =
            null == instanceProfileName ? null :
            instanceProfileName.startsWith("arn:") ?
            new IamInstanceProfileRequestDescription(instanceProfileName, null) : 
            new IamInstanceProfileRequestDescription(null, instanceProfileName);
        
        RequestResultPair<List<SpotInstanceRequestDescription>> rsp = jec2.requestSpotInstances(price, instanceCount, groupIds, requestType, imageId, keyId, userData, instanceType, kernel, ramdisk, blockDeviceMapping, monitoring, ebsOptimized, subnetId, attachments, availabilityZone, placementGroupName, validFrom, validUntil, launchGroup, availabilityZoneGroup, instanceProfile);
        // Prints each returned spot request description in response order, then the request ID.
        for (SpotInstanceRequestDescription desc : rsp.getResponse()) {
            out.output(System.out, desc);
        }
        out.printRequestId(System.out, rsp);        
        return true;
    }
    
    /**
     * Parses each -b value with BlockDeviceMappingDescription.valueOf, and null or no values give
     * an empty list. Any exception while parsing a value is replaced by InvalidArgument naming the
     * option and that value, so processing stops at the first bad value.
     */
    protected List<BlockDeviceMappingDescription>
    getBlockDeviceMapping(String blockDeviceOptions[]) {

        List <BlockDeviceMappingDescription> blockDevices =
            new ArrayList<BlockDeviceMappingDescription>();

        if (blockDeviceOptions == null || blockDeviceOptions.length == 0)
            return blockDevices;

        for (String blockDeviceOption : blockDeviceOptions)
            try {
                blockDevices.add(
                        BlockDeviceMappingDescription.valueOf(blockDeviceOption));
            } catch (Exception e) {
                throw new InvalidArgument("block-device-mapping", blockDeviceOption);
            }

        return blockDevices;

    }
    
    private String getUserData(String data) {
    	// Encodes the text's bytes in the platform default charset; for example, hi becomes aGk=.
    	String result = Base64.getEncoder().encodeToString(data.getBytes());
       
    	// Strip the line breaks and other whitespace the encoder inserts.
        return result.replaceAll("\\s", "");
    }

    /**
     * Entry point: builds the command from the arguments, which registers and parses the options,
     * then runs it.
     */
    public static void main(String[] args) {
        new RequestSpotInstances(args).invoke();
    }

	/**
	 * Security group ID pattern: sg- followed by exactly eight lowercase hex digits.
	 * String.matches requires the whole ID to match, not just a part of it.
	 */
	public static final String SECURITY_GROUP_ID = "sg-[0-9a-f]{8}";
}
