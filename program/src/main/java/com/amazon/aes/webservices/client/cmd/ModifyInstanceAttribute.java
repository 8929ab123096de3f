/*
 * Parses a command line that names one instance and exactly one instance attribute, builds that
 * attribute and sends it through Jec2.modifyInstanceAttribute. The constructor registers the
 * options and parses the arguments; invokeOnline then reads the single instance ID and the single
 * attribute from the parsed state. Each per-option getter returns null when its option is absent,
 * so getInstanceAttribute can count the non-null results and reject zero or several. Boolean
 * values are checked, block device mappings are converted element by element, and user data is
 * Base64-encoded before it is sent. The attribute is printed only when the service reports
 * success.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.InstanceAttribute;
import com.amazon.aes.webservices.client.InstanceAttribute.InstanceAttributeType;
import com.amazon.aes.webservices.client.InstanceBlockDeviceMappingDescription;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.cli.Options;

import java.util.Base64;

public class ModifyInstanceAttribute extends BaseCmd {
    private static final String[] DISABLE_API_TERMINATION_DESC = { 

    "Sets whether to disallow the termination of the instance",
            "using the API. Valid options are 'true' and 'false'." };

    private static final String[] BLOCK_DEVICE_MAPPING_DESC = {
            "Modifies the block-device-mapping for the instance, in the form",
            "'<device>=<block-device>', where 'block-device' can be one of the",
            "following:",
            "",
            " - '[<volume-id>][:<delete-on-termination>]': indicates that an Amazon",
            "   EBS volume should be exposed at the specified device. The following",
            "   combinations are supported:",
            "",
            "    - '<volume-id>': the ID of Amazon EBS volume, which must be owned",
            "      by the caller.",
            "",
            "    - '<delete-on-termination>': indicates whether the Amazon EBS",
            "      volume should be deleted on instance termination. If not",
            "      specified, this will default to 'true' and the volume will be",
            "      deleted.",
            "",
            "   For example: '/dev/sdb=vol-7eb96d16",
            "                '/dev/sdc=vol-7eb96d16:false", "",
            "See the latest Developer's Guide for further information." };

    private static final String[] INSTANCE_TYPE_DESC = {
            "Sets the instance-type of the specified instance to ",
            "INSTANCETYPE." };
    private static final String[] KERNEL_DESC = {
            "Sets the ID of the kernel to be used by the instance",
            "to KERNEL." };
    private static final String[] RAMDISK_DESC = {
            "Sets the ID of the ramdisk to be used by the instance",
            "to RAMDISK." };
    private static final String[] INSTANCE_INITIATED_SHUTDOWN_BEHAVIOR_DESC = {
            "Sets the behavior of the instance for an instance initiated",
            "shutdown (i.e. 'shutdown -h now').",
            "",
            " - 'stop': indicates that the instance should move into the stopped",
            "    state and remain available to be restarted.",
            "",
            " - 'terminate': indicates that the instance should move into the",
            "    terminated state." };

    private static final String[] USER_DATA_DESC = {
            "Sets the user data associated with the instance", "to USERDATA." };
    private static final String[] SOURCE_DEST_CHECK_DESC = {
            "Sets whether to enable the source/dest check on traffic through this instance.", 
	    "Valid options are 'true' and 'false'." };
    private static final String[] GROUP_IDS_DESC = {
    	"Replace the security groups for a VPC instance." };
	private static final String GROUP_IDS_ARG = "GROUP_ID [ --group-id GROUP_ID [...]]";

    private static final Pattern BLOCK_DEVICE_MAPPING_PATTERN = Pattern
            .compile("(.*?)=(((.*?)){0,2})|(ephemeral(\\d+))|(noDevice)");
    private static final int GROUP_BDM_DEVICE = 1;
    private static final int GROUP_BDM_EBS = 3;
    private static final int GROUP_BDM_EPHEMERAL = 6;
    private static final int GROUP_BDM_NO_DEVICE = 8;

    private static final String SRIOV_NET_SUPPORT_DESC = "Set SR-IOV networking support for the instance.";

    /**
     * The command is registered under a primary name and two aliases; init receives the option set
     * before parseOpts reads the arguments against it.
     */
    public ModifyInstanceAttribute(String[] args) {
        super("ec2minatt", new String[] { "ec2-modify-instance-attribute",
                "ec2miatt", });
        init(getOptions());
        parseOpts(args);
    }

    /**
     * Builds every option the command accepts, each taking a value; the placeholder strings such
     * as BOOLEAN or MAPPING are the argument names passed to createOptionWithArgs with each
     * description.
     */
    private Options getOptions() {
        Options result = new Options();
        result.addOption(createOptionWithArgs("t", "instance-type",
                INSTANCE_TYPE_DESC, "INSTANCETYPE"));
        result.addOption(createOptionWithArgs("b", "block-device-mapping",
                BLOCK_DEVICE_MAPPING_DESC, "MAPPING"));
        result.addOption(createOptionWithArgs(null,
                "disable-api-termination", DISABLE_API_TERMINATION_DESC,
                "BOOLEAN"));
        result.addOption(createOptionWithArgs(null, "kernel", KERNEL_DESC,
                "KERNEL"));
        result.addOption(createOptionWithArgs(null, "ramdisk", RAMDISK_DESC,
                "RAMDISK"));
        result.addOption(createOptionWithArgs(null,
                "instance-initiated-shutdown-behavior",
                INSTANCE_INITIATED_SHUTDOWN_BEHAVIOR_DESC, "BEHAVIOR"));
        result.addOption(createOptionWithArgs(null, "user-data", USER_DATA_DESC,
                "USERDATA"));
	result.addOption(createOptionWithArgs(null, "source-dest-check",
	    SOURCE_DEST_CHECK_DESC, "BOOLEAN"));
        result.addOption(createOptionWithArgs("g", "group-id", GROUP_IDS_DESC,
		GROUP_IDS_ARG));
        result.addOption(createOptionWithArgs(null, "ebs-optimized",
                EBS_OPTIMIZED_DESC, "BOOLEAN"));
        result.addOption(createOptionWithArgs(null, "sriov", SRIOV_NET_SUPPORT_DESC, "SRIOV"));
        return result;
    }

    protected String getOptionString() {
        return "[SPECIFIC OPTIONS] INSTANCE";
    }

    /**
     * The order of these calls is the order in which the options are listed in the help text.
     */
    public void printOptions() {
        super.printOptions(true);

        printOption("block-device-mapping");
        printOption("instance-type");
        printOption("disable-api-termination");
        printOption("instance-initiated-shutdown-behavior");
        printOption("kernel");
        printOption("ramdisk");
        printOption("user-data");
        printOption("source-dest-check");
        printOption("group-id");
        printOption("ebs-optimized");
        printOption("sriov");
    }

    public void printDescription() {
        super.printDescription();
        System.out.println("     Modifies an instance attribute. Only one attribute can be specified per");
        System.out.println("     call.");
    }

    /**
     * Parsing happens here rather than in the constructor, so a bad argument combination fails
     * only when the command is invoked. The request ID is printed whether or not the call
     * succeeded, and the boolean response becomes the command's result.
     */
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        String instanceId = getInstanceId();
        InstanceAttribute<?> instanceAttribute = getInstanceAttribute();
        RequestResultPair<Boolean> rsp = jec2.modifyInstanceAttribute(
                instanceId, instanceAttribute);
        if (rsp.getResponse()) {
            out.outputInstanceAttribute(System.out, instanceId,
                    instanceAttribute);
        }
        out.printRequestId(System.out, rsp);
        return rsp.getResponse();
    }

    /**
     * Each getter yields null when its option is absent, so exactly one non-null entry must
     * remain. For example, '--kernel aki-1 --ramdisk ari-1' leaves two entries and is rejected,
     * while '--kernel aki-1' alone returns the kernel attribute. A malformed boolean or mapping
     * throws inside its getter before this count is checked.
     */
    private InstanceAttribute<?> getInstanceAttribute() {
        List<InstanceAttribute<?>> attributes = new ArrayList<InstanceAttribute<?>>(
                1);
        addIfNotNull(attributes, getBooleanAttribute(
                InstanceAttributeType.disableApiTermination,
                "disable-api-termination"));
        addIfNotNull(attributes, getBlockDeviceMappingAttribute());
        addIfNotNull(attributes, getStringAttribute(
                InstanceAttributeType.instanceType, "instance-type"));
        addIfNotNull(attributes, getStringAttribute(InstanceAttributeType.kernel,
                                                    "kernel"));
        addIfNotNull(attributes, getStringAttribute(InstanceAttributeType.ramdisk,
                "ramdisk"));
        addIfNotNull(attributes, getStringAttribute(
                InstanceAttributeType.instanceInitiatedShutdownBehavior,
                "instance-initiated-shutdown-behavior"));
        addIfNotNull(attributes, getUserDataAttribute(
                InstanceAttributeType.userData, "user-data"));
	    addIfNotNull(attributes, getBooleanAttribute(
                    InstanceAttributeType.sourceDestCheck, 
                    "source-dest-check"));
		addIfNotNull(attributes, getGroupMembershipAttribute(
			InstanceAttributeType.groupSet, 
			"group-id"));
        addIfNotNull(attributes, getBooleanAttribute(
                InstanceAttributeType.ebsOptimized, "ebs-optimized"));
        addIfNotNull(attributes, getStringAttribute(InstanceAttributeType.sriovNetSupport,
                "sriov"));

        if (attributes.isEmpty()) {
            throw new InvalidArgumentCombination(
                    "An attribute must be specified.");
        } else if (attributes.size() > 1) {
            throw new InvalidArgumentCombination(
                    "Only one attribute may be specified.");
        } else {
            return attributes.get(0);
        }
    }

    /**
     * Keeps absent attributes out of the list so that its size equals the number of attributes the
     * user supplied.
     */
    private static <T> void addIfNotNull(List<T> list, T item) {
        if (item != null) {
            list.add(item);
        }
    }

    /**
     * The option may repeat, and all its values become one attribute, so '-g sg-1 -g sg-2'
     * replaces the groups with both IDs.
     */
    private InstanceAttribute<String[]> getGroupMembershipAttribute(
	    InstanceAttributeType type, String param) {
    	String[] values = getOptionValues(param);
   	   	if(values.length == 0) {
   	   		return null;
   	   	}
		return new InstanceAttribute<String[]>(type, values);
    }

    private InstanceAttribute<String> getStringAttribute(InstanceAttributeType type, String param) {
        String value = getOptionValue(param);
        if (value == null) {
            return null;
        } else {
            return new InstanceAttribute<String>(type, value);
        }
    }

    /**
     * The presence of the option is tested first, so '--user-data ""' still produces an attribute
     * holding the encoding of empty text.
     */
    private InstanceAttribute<String> getUserDataAttribute(InstanceAttributeType type, String param) {
        // An empty user data string is a valid value, so only the presence
        // of the option decides whether the attribute is set.
        if (!isOptionSet(param)) {
            return null;
        }
        // The raw option text is encoded here, so the attribute always carries Base64 text and not
        // the value as typed.
        String value = getUserData(getOptionValue(param));
        if (value == null) {
            return null;
        } else {
            return new InstanceAttribute<String>(type, value);
        }
    }

    /**
     * Accepts 'true' or 'false' in any letter case, so 'TRUE' becomes Boolean.TRUE. Any other text
     * is a GeneralError that names the option and echoes the value, rather than being read as
     * false.
     */
    private InstanceAttribute<Boolean> getBooleanAttribute(
            InstanceAttributeType type, String param) {
        String value = getOptionValue(param);
        if (value == null) {
            return null;
        } else if ("true".equalsIgnoreCase(value)
                || "false".equalsIgnoreCase(value)) {
            return new InstanceAttribute<Boolean>(type, Boolean
                    .parseBoolean(value.toLowerCase()));
        } else {
            throw new GeneralError("The argument for --" + param
                    + " must be 'true' or 'false', but was '" + value + "'");
        }
    }

    /**
     * Returns null when no mapping was given, so the attribute takes no part in the count unless
     * at least one mapping is present.
     */
    private InstanceAttribute<List<InstanceBlockDeviceMappingDescription>> getBlockDeviceMappingAttribute() {
        String[] bdmOptions = getOptionValues("block-device-mapping");
        if ((bdmOptions == null) || (bdmOptions.length == 0)) {
            return null;
        } else {
            List<InstanceBlockDeviceMappingDescription> blockDeviceMapping = getBlockDeviceMapping(getOptionValues("block-device-mapping"));
            return new InstanceAttribute<List<InstanceBlockDeviceMappingDescription>>(
                    InstanceAttributeType.blockDeviceMapping, blockDeviceMapping);
        }
    }

    /**
     * Each mapping string is parsed by InstanceBlockDeviceMappingDescription.valueOf, and the
     * results keep the order of the options. Any exception from parsing is replaced by an
     * InvalidArgument that names the option and the offending string, so parsing stops at the
     * first bad mapping.
     */
    private List<InstanceBlockDeviceMappingDescription> getBlockDeviceMapping(
            String[] blockDeviceOptions) {
        List<InstanceBlockDeviceMappingDescription> blockDevices = new ArrayList<InstanceBlockDeviceMappingDescription>();
        if (blockDeviceOptions == null || blockDeviceOptions.length == 0) {
            return blockDevices;
        }

        for (String blockDeviceOption : blockDeviceOptions) {
            try {
                blockDevices.add(InstanceBlockDeviceMappingDescription
                        .valueOf(blockDeviceOption));
            } catch (Exception e) {
                throw new InvalidArgument(
                        "block-device-mapping",
                        blockDeviceOption);
            }
        }

        return blockDevices;
    }

    /**
     * The instance ID is the only positional argument; zero or more than one is an
     * InvalidArgumentCombination.
     */
    protected String getInstanceId() {
        String[] instanceIds = getNonOptions();
        if (instanceIds.length == 0) {
            throw new InvalidArgumentCombination(
                    "An instance ID must be specified.");
        } else if (instanceIds.length > 1) {
            throw new InvalidArgumentCombination(
                    "Only one instance ID may be specified.");
        } else {
            return instanceIds[0];
        }
    }

    /**
     * Converts the text to bytes with the platform default charset, encodes them with the standard
     * Base64 alphabet and removes any whitespace from the result.
     */
    private String getUserData(String value) {
        Base64.Encoder base64 = Base64.getEncoder();
        String base64Str = base64.encodeToString(value.getBytes());
        return base64Str.replaceAll("\\s", "");
    }

    public static void main(String[] args) {
        new ModifyInstanceAttribute(args).invoke();
    }
}
