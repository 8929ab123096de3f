/*
 * Implements the ec2-run-instances command, which launches one or more instances of a given AMI
 * through a single Jec2.runInstances call and prints the resulting reservation and request ID. The
 * constructor registers every option through getOptions and init, then parses the arguments.
 * invokeOnline reads each option into a local and checks the option combinations. It then folds
 * related values into a placement description, a block-device list, a network-attachment list and
 * an instance profile. When private-IP, secondary-IP or public-IP options are given without
 * explicit attachments, they are moved into a generated device-index-0 attachment and the matching
 * top-level arguments are cleared.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.BlockDeviceMappingDescription;
import com.amazon.aes.webservices.client.IamInstanceProfileRequestDescription;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.NetworkInterfaceAttachmentRequestDescription;
import com.amazon.aes.webservices.client.PlacementDescription;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.ReservationDescription;
import com.amazon.aes.webservices.client.Tenancy;
import com.amazon.aes.webservices.client.cmd.util.LaunchUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.cli.Options;

import java.util.Base64;

/** 
 * EC2 Command Implementation - run instances.
 * ***************************************************************************
 */
public class RunInstances extends BaseCmd {
    
    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    /***                  C L A S S  L I T E R A L S                       ***/
    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    
    private static final String[] RAMDISK_DESC = {
        "Specifies the ID of the ramdisk to launch the instance(s) with."
    };
    /**
     * Placeholder shown in help for the value of --ramdisk; the value is read as-is in
     * invokeOnline and passed straight to runInstances.
     */
    private static final String RAMDISK_ARG = "RAMDISK";
        
    private static final String[] KERNEL_DESC = {
        "Specifies the ID of the kernel to launch the instance(s) with."
    };
    private static final String KERNEL_ARG = "KERNEL";
        
    /**
     * Only the zone text is set on the placement; the command does no check of the zone against
     * the zones that exist.
     */
    private static final String[] AVAILABILITY_ZONE_DESC = {
        "Specifies the availability zone to launch the instance(s) in. Run the",
        "'ec2-describe-availability-zones' command for a list of values, and",
        "see the latest Developer's Guide for their meanings."
    };
    private static final String AVAILABILITY_ZONE_ARG = "ZONE";
        
    private static final String PROFILE_ARG = "PROFILE";
    private static final String[] PROFILE_DESC = {
        "Specifies the operating-system profile to launch instances with.",
        "Refer to the latest Developer's Guide for acceptable profile values."
    };
    
    /**
     * The type string is passed to runInstances unchecked; getOptionValue is used without an
     * isOptionSet test, unlike kernel or ramdisk.
     */
    private static final String[] INSTANCE_TYPE_DESC = {
        "Specifies the type of instance to be launched. Refer to the latest",
        "Developer's Guide for valid values."
    };
    private static final String INSTANCE_TYPE_ARG = "TYPE";
    
    private static final String ADDRESSING_ARG = "ADDRESSING";
    
    private static final String[] USER_DATA_FILE_DESC = {
        "Specifies the file containing user data to be made available to the",
        "instance(s) in this reservation."
    };
    private static final String USER_DATA_FILE_ARG = "DATA-FILE";
    
    private static final String[] USER_DATA_DESC = {
        "Specifies the user data to be made available to the instance(s) in",
        "this reservation."
    };
    private static final String USER_DATA_ARG = "DATA";
    
    private static final String[] KEY_ID_DESC = {
        "Specifies the name of the key pair to use when launching the instance(s)."
    };
    private static final String KEY_ID_ARG = "KEYPAIR";
    
    /**
     * Every --group value is collected with getOptionValues and becomes the groupIds list, which
     * may later move into a generated network attachment.
     */
    private static final String[] GROUP_DESC = {
        "Specifies the security group (or groups if specified multiple times)",
        "within which the instance(s) should be run. Determines the ingress",
        "firewall rules that will be applied to the launched instances.",
        "Defaults to the user's default group if not supplied."
    };
    /**
     * The placeholder itself tells users the option repeats, since each occurrence adds one more
     * group to the list.
     */
    private static final String GROUP_ARG = "GROUP [--group GROUP...]";

    private static final String[] INSTANCE_COUNT_DESC = {
        "The number of instances to attempt to launch. May be specified as a",
        "single integer or as a range (min-max). This specifies the minimum",
        "and maximum number of instances to attempt to launch. If a single",
        "integer is specified min and max are both set to that value."
    };
    /**
     * When -n is absent, invokeOnline parses the default "1", so min and max both become 1; per
     * the description, "2-5" means at least 2 and at most 5.
     */
    private static final String INSTANCE_COUNT_ARG = "MIN[-MAX]";

    /**
     * Shared by --monitor (-m) and --monitoring; invokeOnline enables monitoring if either one is
     * present.
     */
    private static final String[] MONITORING_DESC = {
        "Enables monitoring of the specified instance(s)."
    };

    private static final String BLOCK_DEVICE_MAPPING_ARG = "MAPPING";
    
    private static final String[] SUBNET_DESC = {
        "The ID of the Amazon VPC subnet in which to launch the instance(s)."
    };
    
    private static final String[] DISABLE_API_TERMINATION_DESC = {
        "Indicates that the instance(s) may not be terminated using the",
        "TerminateInstances API call."
    };
    
    private static final String[] INSTANCE_INITIATED_SHUTDOWN_BEHAVIOR_DESC = {
        "Indicates what the instance(s) should do if an on instance shutdown",
        "is issued. The following values are supported",
        "",
        " - 'stop': indicates that the instance should move into the stopped",
        "    state and remain available to be restarted.",
        "",
        " - 'terminate': indicates that the instance should move into the",
        "    terminated state."
    };
    
    /**
     * Placeholder for --license-pool, whose value is read only when the option is set and is
     * otherwise left null.
     */
    private static final String LICENSE_POOL_ARG = "LICENSE_POOL";
    private static final String[] LICENSE_POOL_DESC = {
        "Specifies the license pool to use when launching the instance(s).",
    };

    /**
     * Placeholder for --private-ip-address; that option is rejected in invokeOnline unless
     * --subnet is also given.
     */
    private static final String IP_ADDRESS_ARG = "IP_ADDRESS";
    private static final String[] PRIVATE_IP_DESC = {
        "Specifies the private IP address to use when launching an ",
        "Amazon VPC instance."
    };

    /**
     * One constant serves as the long option name at registration, in help and at lookup, so all
     * three stay the same.
     */
    private static final String CLIENT_TOKEN = "client-token";
    private static final String CLIENT_TOKEN_ARG = "TOKEN";
    private static final String CLIENT_TOKEN_DESC = "Client token for idempotency.";

    private static final String[] TENANCY_DESC = {
        "Specifies the tenancy of an instance, which can be default or dedicated.",
        " - default: The default tenancy.",
        " - dedicated: The instance does not share hardware with instances",
        "   launched from other accounts (additional charges apply).",
        " This option is only available for VPC instances."
    };
    
    /**
     * Each occurrence of -a is parsed by LaunchUtil.getNetworkInterfaceAttachments into a request
     * description; the count and the list of secondary IPs are exclusive within one definition.
     */
    private static final String[] NETWORK_ATTACHMENT_DESC = {
        "Specifies the network attachment for the instance to launch.",
        "The format of the attachment definition is as follows:",
        "<nic>:<dev index>[:<subnet>[:<description>[:<priv IP>[:<SGs>[:<DOT>",
        "[:SIP count[:<SIPs>]]]]]]], where:",
        "- SGs is a comma separated list of security group IDs.",
        "- DOT is either true or false, denoting whether to delete the interface ",
        "  on termination.",
        "- SIP count is the count of secondary private IP addresses.",
        "- SIPs is a list of secondary private IP addresses.",
        "Specify only one of SIP count or SIPs.",
    };

    /**
     * Several values may be given; they are collected into a list that excludes the count option
     * and requires a subnet.
     */
    private static final String[] SECONDARY_PRIVATE_IP_ADDRESS_DESC = {
        "The secondary private IP address to assign to the specified network",
        "interface of the instance to be launched.",
    };

    /**
     * Read with Integer.parseInt, so a non-numeric value throws NumberFormatException before any
     * request is sent.
     */
    private static final String[] SECONDARY_PRIVATE_IP_COUNT_DESC = {
        "The number of secondary private IP addresses to be automatically",
        "assigned to the specified network interface of the instance to",
        "be launched.",
    };
    
    /**
     * invokeOnline tells the two forms apart only by an "arn:" prefix; anything else is treated as
     * a name.
     */
    private static final String[] IAM_PROFILE_DESC = {
            "Specifies the IAM profile to associate with the launched instance(s).",
            "IAM profiles enable you to manage permissions for applications running on EC2.",
            "This is either the ARN of the profile or the name of the role.",
    };
    
    /**
     * Builds the command under the short name ec2run and the long name ec2-run-instances, then
     * parses the given arguments.
     */
    public RunInstances(String[] args) {
        super("ec2run", "ec2-run-instances");
        // The option set is handed to init before parseOpts runs, so the arguments are parsed
        // against the options built here.
        init(getOptions());

        parseOpts(args);
    }
    
    /**
     * Adds no command-specific parsing, so every check of option values and combinations happens
     * later in invokeOnline.
     */
    @Override
    protected void parseOpts(String[] args) {

        //first, let superclass process args
        super.parseOpts(args);
        
    }

    /**
     * Builds the commons-cli option set; a null first argument gives an option with only a long
     * name, such as --kernel or --tenancy.
     */
    private Options getOptions() {
        Options result = new Options();
        
        result.addOption(createOptionWithArgs("b",
                "block-device-mapping",
                BLOCK_DEVICE_MAPPING_DESC,
                BLOCK_DEVICE_MAPPING_ARG));

        result.addOption(createOptionWithArgs("d",
                "user-data",
                USER_DATA_DESC,
                USER_DATA_ARG));

        result.addOption(createOptionWithArgs("f",
                "user-data-file",
                USER_DATA_FILE_DESC,
                USER_DATA_FILE_ARG));
        
        result.addOption(createOptionWithArgs("g",
                "group",
                GROUP_DESC,
                GROUP_ARG));

        result.addOption(createOptionWithArgs("k",
                "key",
                KEY_ID_DESC,
                KEY_ID_ARG));
        
        // Takes no value; its presence alone turns monitoring on, the same as --monitoring.
        result.addOption(createOption("m",
                "monitor",
                MONITORING_DESC));
        
        result.addOption(createOptionWithArgs("n",
                "instance-count",
                INSTANCE_COUNT_DESC,
                INSTANCE_COUNT_ARG));

        result.addOption(createOptionWithArgs("s",
                "subnet",
                SUBNET_DESC,
                "SUBNET"));

        result.addOption(createOptionWithArgs("t",
                "instance-type",
                INSTANCE_TYPE_DESC,
                INSTANCE_TYPE_ARG));
        
        result.addOption(createOptionWithArgs("z",
                "availability-zone",
                AVAILABILITY_ZONE_DESC,
                AVAILABILITY_ZONE_ARG));
        
        // Registered with an empty description and not listed in printOptions, so it is accepted
        // on the command line but absent from help.
        result.addOption(createOptionWithArgs(null,
                "addressing",
                new String[]{},
                ADDRESSING_ARG));

        result.addOption(createOption(null,
                "disable-api-termination",
                DISABLE_API_TERMINATION_DESC));
        
        result.addOption(createOptionWithArgs(null,
                "instance-initiated-shutdown-behavior",
                INSTANCE_INITIATED_SHUTDOWN_BEHAVIOR_DESC,
                "BEHAVIOR"));

        result.addOption(createOptionWithArgs(null,
                "kernel",
                KERNEL_DESC,
                KERNEL_ARG));
        
        result.addOption(createOptionWithArgs(null,
                "license-pool",
                LICENSE_POOL_DESC,
                LICENSE_POOL_ARG));

        result.addOption(createOptionWithArgs(null,
                "private-ip-address",
                PRIVATE_IP_DESC,
                IP_ADDRESS_ARG));

        // Like --addressing, it has an empty description and is not printed in the option help.
        result.addOption(createOptionWithArgs(null,
                "properties",
                new String[]{},
                "PROPERTIES"));

        result.addOption(createOptionWithArgs(null,
                "ramdisk",
                RAMDISK_DESC,
                RAMDISK_ARG));

        // A long-only twin of -m; it shares MONITORING_DESC and is not listed in printOptions.
        result.addOption(createOption(null,
                "monitoring",
                MONITORING_DESC));
        
        result.addOption(createOptionWithArgs(null,
                "placement-group",
                PLACEMENT_GROUP_DESC,
                "GROUP_NAME"));
        
        result.addOption(createOptionWithArgs(null,
                CLIENT_TOKEN,
                CLIENT_TOKEN_DESC,
                CLIENT_TOKEN_ARG));

        result.addOption(createOptionWithArgs(null, 
                "tenancy", 
                TENANCY_DESC, 
                "TENANCY"));
        
        // A flag with no value; invokeOnline passes true to runInstances when it is present.
        result.addOption(createOption(null, 
                "ebs-optimized", 
                EBS_OPTIMIZED_DESC));

        result.addOption(createOptionWithArgs(null,
                "secondary-private-ip-address",
                SECONDARY_PRIVATE_IP_ADDRESS_DESC,
                "SECONDARY-PRIVATE-IP-ADDRESS"));

        result.addOption(createOptionWithArgs(null,
                "secondary-private-ip-address-count",
                SECONDARY_PRIVATE_IP_COUNT_DESC,
                "SECONDARY-PRIVATE-ADDRESS-COUNT"));
        
        // Parsed with Boolean.parseBoolean, so only "true" (in any case) yields true and any other
        // text yields false rather than an error.
        result.addOption(createOptionWithArgs(null, "associate-public-ip-address",
                ASSOCIATE_PUBLIC_IP_ADDRESS_DESC,
                "BOOLEAN"));
        
        // May repeat; each value is one attachment definition in the format set out in
        // NETWORK_ATTACHMENT_DESC.
        result.addOption(createOptionWithArgs(
                "a", "network-attachment", 
                NETWORK_ATTACHMENT_DESC, "NETWORKATTACHMENT"));
        
        // The value may be an ARN or a role name; the help placeholder shows only ARN.
        result.addOption(createOptionWithArgs("p",
                "iam-profile",
                IAM_PROFILE_DESC,
                "ARN"));
        
        return result;
    }
    
    /**
     * Usage shows one positional AMI argument; invokeOnline reads it as the first non-option.
     */
    @Override
    public String getOptionString() {
        return "AMI [SPECIFIC OPTIONS]";
    }

    @Override
    public void printDescription() {
        super.printDescription();

        System.out.println("     Launch a number of instances of a specified AMI.");
        System.out.println("     The AMI parameter is the AMI ID of the AMI to launch.");
    }

    /**
     * The order of the printOption calls sets the help order, independent of registration order;
     * the trailing comments give the short flag where one exists.
     */
    @Override
    public void printOptions() {
        // The true argument is passed to the superclass before the command-specific options are
        // listed.
        super.printOptions(true);
        
        printOption("block-device-mapping");    // - b
        
        printOption("user-data");   // - d
        printOption("user-data-file");  // - f
        printOption("group");   // - g
        printOption("key");         // - k
        
        // Only the short form is listed; --monitoring is accepted but not printed.
        printOption("monitor"); // - m
        printOption("instance-count");  // - n
        
        printOption("subnet");  // - s
        printOption("instance-type");   // - t
        printOption("availability-zone");
        printOption("disable-api-termination");
        printOption("instance-initiated-shutdown-behavior");
        printOption("kernel");
        printOption("license-pool");
        printOption("ramdisk");
        printOption("placement-group");
        printOption("private-ip-address");
        printOption("iam-profile");
        
        printOption(CLIENT_TOKEN);
        printOption("tenancy");
        printOption("ebs-optimized");
        printOption("network-attachment");
        printOption("secondary-private-ip-address");
        printOption("secondary-private-ip-address-count");
        printOption("associate-public-ip-address");
    }

    /**
     * Gathers every option into locals, rejects invalid combinations with
     * InvalidArgumentCombination or InvalidArgument before any request, sends one runInstances
     * call, and returns true after printing the response and the request ID.
     */
    @Override
    protected boolean invokeOnline(final Jec2 jec2, final Outputter out) throws Exception {
        
        //
        // get the properties option if set
        //
        final String props;
        if (isOptionSet("properties")) {
            props = getOptionValue("properties");
        } else {
            props = null;
        }
        
        //
        // get the key option if set
        //
        String keyId = null;
        if (isOptionSet("key")) {
            keyId = getOptionValue("key");
        }
        
        //
        // get the user data option if set
        //
        String userData = null;
        // Both sources are checked together first, so a conflicting pair fails before either value
        // is read or encoded.
        if( this.isOptionSet("user-data") &&
                this.isOptionSet("user-data-file") ) {
            throw new InvalidArgumentCombination(
                "You may not specify both user data on the command " +
                "line (-d) and a file containing user data (-f).");
        } else if( this.isOptionSet("user-data") ) {
            // Inline user data is Base64-encoded by getUserData with the platform's default
            // charset before it is sent.
            userData = getUserData(this.getOptionValue("user-data"));
        } else if( this.isOptionSet("user-data-file") ) {
            // File-based user data is read through getUserDataFile; it is used only when -d is
            // absent.
            userData = getUserDataFile(this.getOptionValue("user-data-file"));
        }

        //
        // build a placement description for AZ option if set
        //
        PlacementDescription placement = null;
        // A placement is built only when a zone or a placement group is given; otherwise it stays
        // null until the tenancy step.
        if (isOptionSet("availability-zone") || isOptionSet("placement-group")) {
            placement = new PlacementDescription();
            
            if (isOptionSet("availability-zone")) {
                placement.setAvailabilityZone(getOptionValue("availability-zone"));
            }
            
            if (isOptionSet("placement-group")) {
                placement.setGroupName(getOptionValue("placement-group"));
            }
            
        }
        
        //
        // read the addressing option (its value is not used)
        //
        getOptionValue("addressing");
        
        //
        // enforce proper arguments
        //
        assertNonOptionSet("AMI");
        
        // Extra positional arguments past the AMI only cause a warning; they are not used.
        warnIfTooManyNonOptions();
        
        // The AMI ID is the first non-option argument, read after assertNonOptionSet("AMI").
        final String imageId = getNonOptions()[0];
        // range[0] and range[1] become the min and max counts in the runInstances call, e.g. the
        // default "1" gives 1 and 1.
        final int[] range = parseRange(getOptionValue("instance-count", "1"));
        
        // Arrays.asList gives a fixed-size list view; the variable may later be set to null when
        // the groups move into a generated attachment.
        List<String> groupIds = Arrays.asList(getOptionValues("group"));
        
        final String instanceType = getOptionValue("instance-type");
        
        String kernel = null;
        if( this.isOptionSet("kernel")) {
            kernel = this.getOptionValue("kernel");
        }
        
        String ramdisk = null;
        if( this.isOptionSet("ramdisk")) {
            ramdisk = this.getOptionValue("ramdisk");
        }
        
        // Either spelling of the flag turns monitoring on.
        final boolean monitoring = isOptionSet("monitor") || isOptionSet("monitoring");

        String subnetId = null;
        if (isOptionSet("subnet")) {
            subnetId = getOptionValue("subnet");
        }
        
        final boolean disableApiTermination = isOptionSet("disable-api-termination");

        final String instanceInitiatedShutdownBehavior = getOptionValue("instance-initiated-shutdown-behavior");

        // Yields an empty list, not null, when no -b values are given.
        final List<BlockDeviceMappingDescription> blockDeviceMapping =
            getBlockDeviceMapping(getOptionValues("block-device-mapping"));

        String licensePool = null;
        if (isOptionSet("license-pool")) {
            licensePool = getOptionValue("license-pool");
        }

        String primaryPrivateIpAddress = null;
        if (isOptionSet("private-ip-address")) {
            primaryPrivateIpAddress = getOptionValue("private-ip-address");
        }

        String clientToken = null;
        if (isOptionSet(CLIENT_TOKEN)) {
            clientToken = getOptionValue(CLIENT_TOKEN);
        }

        // Tenancy is checked here: Tenancy.toTenancy returns null for an unknown value, which is
        // reported as an InvalidArgument naming the value.
        if (isOptionSet("tenancy")) {
            final String value = getOptionValue("tenancy");
            final Tenancy tenancy = Tenancy.toTenancy(value);
            
            if (null == tenancy) {
                throw new InvalidArgument("tenancy", value);
            }

            // Creates a placement if neither zone nor group made one, so tenancy can be sent on
            // its own.
            if (null == placement) {
                placement = new PlacementDescription();
            }
            
            placement.setTenancy(tenancy);
        }
        
        final boolean ebsOptimized = isOptionSet("ebs-optimized");
        
        // May be null; the code below tests for null to decide whether to build a default
        // attachment.
        List<NetworkInterfaceAttachmentRequestDescription> attachments =
            LaunchUtil.getNetworkInterfaceAttachments(getOptionValues("network-attachment"));
        
        List<String> privateIpAddresses = null;
        // The list is set only when at least one value exists, so a null list below means "not
        // given".
        String[] values = getOptionValues("secondary-private-ip-address");
        if ((null != values) && (values.length > 0)) {
            privateIpAddresses = Arrays.asList(values);
        }
        
        Integer secondaryPrivateIpAddressCount = null;
        if (isOptionSet("secondary-private-ip-address-count")) {
            secondaryPrivateIpAddressCount = Integer.parseInt(getOptionValue("secondary-private-ip-address-count"));
        }
        
        // The count and the explicit secondary IP list are mutually exclusive, as in the -a
        // format.
        if ((null != secondaryPrivateIpAddressCount) &&
            (null != privateIpAddresses)
        ) {
            throw new InvalidArgumentCombination(
                "Specify either a secondary private IP address count or a list of " +
                "secondary private IP addresses, not both."
            );
        }
        
        // Secondary IPs of either kind need a subnet, since they are attached to the network
        // interface created in that subnet.
        if (
                ((null != secondaryPrivateIpAddressCount) ||
                 (null != privateIpAddresses)) &&
                (null == subnetId)
        ) {
            throw new InvalidArgumentCombination(
                "If you specify either a secondary private IP address count or " +
                "a list of secondary private IP addresses, you must specify a " +
                "subnet ID."
            );
        }
        
        // The same subnet rule applies to a primary private IP.
        if ((null != primaryPrivateIpAddress) &&
            (null == subnetId)) {
            throw new InvalidArgumentCombination("If you specify a private IP address " +
            		"you must specify a subnet ID.");
        }
        
        // Kept as a Boolean so null ("not given") is distinct from an explicit false.
        Boolean associatePublicIpAddress = null;
        if (isOptionSet("associate-public-ip-address")) {
            associatePublicIpAddress =
                Boolean.parseBoolean(getOptionValue("associate-public-ip-address"));
        }
        
        // After the checks above, each IP option implies a subnet, so in effect this fires when
        // any private-IP, secondary-IP or public-IP option is set.
        if (((null != primaryPrivateIpAddress) &&
             (null != subnetId)) ||
            ((null != secondaryPrivateIpAddressCount) &&
             (null != subnetId)) ||
            ((null != privateIpAddresses) &&
             (null != subnetId)) ||
            (null != associatePublicIpAddress)
        ) {
            
            // we have a private IP address, secondary private IP addresses,
            // or an associate public IP address option...
            if (null == attachments) {
                // network attachments have NOT been provided as options,
                // so encode those options in an attachment description...
                attachments = new ArrayList<NetworkInterfaceAttachmentRequestDescription>();
                NetworkInterfaceAttachmentRequestDescription netDescription =
                    new NetworkInterfaceAttachmentRequestDescription(
                        null, 0, subnetId, null, primaryPrivateIpAddress,
                        groupIds, null, privateIpAddresses, secondaryPrivateIpAddressCount,
                        associatePublicIpAddress);
                // The values now live in the attachment, so the top-level subnet, primary IP and
                // groups are cleared to keep runInstances from getting them twice.
                subnetId = null;
                primaryPrivateIpAddress = null;
                groupIds = null;
                
                // The new list holds only this generated attachment.
                attachments.add(netDescription);
            } else if (null != associatePublicIpAddress) {
                // ...we might also need to explicitly set associatePublicIpAddress.
                // Check if we have an attachment with device index 0...
                for (final NetworkInterfaceAttachmentRequestDescription attachment :
                    attachments) {
                    // Only the first attachment with device index 0 gets the flag; if none has
                    // index 0, the public-IP option is not applied to any attachment.
                    if (attachment.getDeviceIndex().intValue() == 0) {
                        attachment.setAssociatePublicIpAddress(associatePublicIpAddress);
                        break;
                    }
                }
            }
        }
        
        // Example: a value beginning with "arn:" goes in the ARN slot, while "web-role" goes in
        // the name slot; no value gives a null profile.
        String instanceProfileName = getOptionValue("iam-profile");
        IamInstanceProfileRequestDescription instanceProfile;
        if (null == instanceProfileName) {
            instanceProfile = null;
        } else if (instanceProfileName.startsWith("arn:")) {
            instanceProfile = new IamInstanceProfileRequestDescription(instanceProfileName, null);
        } else {
            instanceProfile = new IamInstanceProfileRequestDescription(null, instanceProfileName);
        }
        
        //
        // run the command and get the result
        //
        final RequestResultPair<ReservationDescription> rsp =
                jec2.runInstances(imageId, range[0], range[1], groupIds,
                    keyId, userData, instanceType, kernel, placement,
                    ramdisk, subnetId, blockDeviceMapping, monitoring,
                    primaryPrivateIpAddress, disableApiTermination,
                    instanceInitiatedShutdownBehavior, clientToken,
                    attachments, ebsOptimized, instanceProfile, null);
        
        //
        // output the result
        //
        out.output(System.out, rsp.getResponse());
        
        //
        // request ID
        //
        out.printRequestId(System.out, rsp);
        
        // Reached only when runInstances returns; failures propagate as exceptions to the caller
        // of invokeOnline.
        return true;
    }
    
    /**
     * Turns each -b value into a BlockDeviceMappingDescription via valueOf and keeps the order in
     * which they were given.
     */
    protected List<BlockDeviceMappingDescription> getBlockDeviceMapping(final String[] blockDeviceOptions) {
        final List<BlockDeviceMappingDescription> blockDevices =
            new ArrayList<BlockDeviceMappingDescription>();
        
        // Null or empty input returns an empty list, so callers never get null.
        if( blockDeviceOptions == null || blockDeviceOptions.length == 0 ) {
            return blockDevices;
        }

        for( String blockDeviceOption: blockDeviceOptions ) {
            
            try {
                // Any exception from valueOf, whatever its type, is caught here.
                blockDevices.add(BlockDeviceMappingDescription.valueOf(blockDeviceOption));
            } catch( Exception e ) {
                // The first bad mapping stops the loop and is reported by value under the
                // block-device-mapping option name, so no partial list is returned.
                throw new InvalidArgument("block-device-mapping", blockDeviceOption);
            }
        }

        return blockDevices;
    }
    

    /**
     * This method takes the provided user data and converts it into a suitable
     * format to be submitted to the EC2 WebService and decoded by the instances.
     * 
     * @param data the user data to process
     * 
     * @return a base64 encoded version of the data, after being converted into
     *      a byte array with the default platform encoding
     */
    public String getUserData(final String data) {
        
        //
        // base64 encode the data
        //
        final String base64 = Base64.getEncoder().encodeToString(data.getBytes());
        
        //
        // The encoder inserts line breaks into its output, so strip all
        // whitespace here.
        //
        return base64.replaceAll("\\s", "");
    }
    
    /**
     * Construction parses the arguments; invoke then runs the command.
     */
    public static void main(final String[] args) {
        new RunInstances(args).invoke();
    }

}
