/*
 * Command-line tool that sends one request to modify Reserved Instances. The IDs come from the
 * positional arguments, and each -c value is parsed into one target configuration. The constructor
 * registers the -c and --client-token options before parsing the arguments. invokeOnline asserts
 * that IDs and a -c option were given, picks or generates a client token, then hands everything to
 * jec2.modifyReservedInstances and prints the result and request ID. Static helpers turn a
 * "key=value,..." string into a ReservedInstancesConfigurationDescription and throw a GeneralError
 * for any malformed, duplicate, unknown or missing key.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.util.LangUtils;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.ReservedInstancesConfigurationDescription;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * This command tool allows the user to modify his existing Reserved Instances
 */
public class ModifyReservedInstances extends BaseCmd {

    /**
     * Name used by assertNonOptionSet for the positional Reserved Instances IDs; it is not one of
     * the options built in getOptions.
     */
    private static final String RESERVED_INSTANCE = "reserved-instance";

    private static final String TARGET_CONFIGURATION = "target-configuration";

    private static final String TARGET_CONFIGURATION_SHORT_OPTION = "c";

    private static final String TARGET_CONFIGURATION_ARG = "TARGET-CONFIGURATION";

    private static final String[] TARGET_CONFIGURATION_DESC = new String[] {
            "New configuration settings for the Reserved Instances.",
            "Each configuration is specified by comma-separated, key-value pairs",
            "in double quotes. Key names are zone, count, platform, and instance-type.",
            "Zone and count are required. Platform is optional if your account supports",
            "EC2-VPC; it must be specified if your account supports EC2-Classic.",
            "Instance type must be of the same instance family as the input Reserved Instances",
            "and defaults to the instance type of the input Reserved Instances",
            "when not specified. Refer to the latest Developer's Guide for valid values.",
            "",
            "Example 1 (modifying a Reserved Instance to one configuration):",
            "  ec2mri <RESERVED-INSTANCES-ID> -c \"zone=us-east-1a,count=1,platform=EC2-VPC,instance-type=m1.medium\"",
            "",
            "Example 2 (modifying multiple Reserved Instances to multiple configurations):",
            "  ec2mri <RESERVED-INSTANCES-ID-1> <RESERVED-INSTANCES-ID-2>",
            "     -c \"zone=us-east-1a,count=1,platform=EC2-VPC,instance-type=m1.medium\"",
            "     -c \"zone=us-east-1b,count=2,platform=EC2-Classic,instance-type=m1.small\""
    };

    /**
     * Prefix for a generated client token, giving values of the form "token-" followed by a random
     * UUID.
     */
    private static final String CLIENT_TOKEN_PREFIX = "token-";

    private static final String[] CLIENT_TOKEN_DESC = new String[] {
            "The client token for this request to make the call idempotent.",
            "A random client token will be generated if this is not provided."
    };

    /**
     * Keys are matched after trimming and lowercasing, so "Zone = us-east-1a" matches this key.
     */
    private static final String KEY_AVAILABILITY_ZONE = "zone";

    private static final String KEY_INSTANCE_COUNT = "count";

    private static final String KEY_PLATFORM = "platform";

    private static final String KEY_INSTANCE_TYPE = "instance-type";

    /**
     * Separates key=value pairs; it is split with limit -1 so a trailing empty field is kept and
     * then rejected as malformed.
     */
    private static final String DELIMITER_FIELD = ",";

    private static final String DELIMITER_VALUE = "=";

    public ModifyReservedInstances(String[] args) {
        super("ec2mri", "ec2-modify-reserved-instances");
        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        Options options = new Options();

        // OptionBuilder keeps its settings in static state until create(), so these calls must
        // stay together and end with create. hasArgs lets -c take several values or be repeated,
        // and getOptionValues returns them in order.
        OptionBuilder.withLongOpt(TARGET_CONFIGURATION);
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName(TARGET_CONFIGURATION_ARG);
        OptionBuilder.withDescription(joinDescription(TARGET_CONFIGURATION_DESC));
        options.addOption(OptionBuilder.create(TARGET_CONFIGURATION_SHORT_OPTION));

        OptionBuilder.withLongOpt("client-token");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("TOKEN");
        OptionBuilder.withDescription(joinDescription(CLIENT_TOKEN_DESC));
        // create(null) builds an option with only the long name --client-token.
        options.addOption(OptionBuilder.create(null));

        return options;
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Modifies the Availability Zone, instance count, network platform");
        System.out.println("     (EC2-Classic or EC2-VPC), or instance type of your Reserved Instances.");
        System.out.println("     RESERVED-INSTANCES-IDs are the IDs of Reserved Instances to modify.");
        System.out.println("     These IDs must refer to Reserved Instances that are identical,");
        System.out.println("     except for Availability Zone, network platform, and instance type.");
    }

    @Override
    protected String getOptionString() {
        return "RESERVED-INSTANCES-ID [RESERVED-INSTANCES-ID [...]] [--client-token TOKEN]"
                + " -c " + TARGET_CONFIGURATION_ARG + " [-c "
                + TARGET_CONFIGURATION_ARG + " [...]]";
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("client-token");
        printOption(TARGET_CONFIGURATION);
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Checked first so the request is never built without Reserved Instances IDs or a -c
        // value.
        assertNonOptionSet(RESERVED_INSTANCE);
        assertOptionSet(TARGET_CONFIGURATION);

        // Without --client-token a new random token is made on every run, so only an explicit
        // token reused across retries keeps the call idempotent.
        String clientToken = isOptionSet("client-token")
                ? getOptionValue("client-token")
                : CLIENT_TOKEN_PREFIX + UUID.randomUUID();

        List<ReservedInstancesConfigurationDescription> targetConfigs
                = parseConfigs(getOptionValues(TARGET_CONFIGURATION));

        // The positional IDs are passed in command-line order together with the parsed
        // configurations, one per -c value.
        RequestResultPair<String> rsp = jec2.modifyReservedInstances(
                Arrays.asList(getNonOptions()), targetConfigs, clientToken);

        out.outputReservedInstancesModification(System.out, rsp.getResponse());
        out.printRequestId(System.out, rsp);
        return true;
    }

    public static void main(String[] args) {
        new ModifyReservedInstances(args).invoke();
    }

    /**
     * Package-private and static so parsing can be used without constructing a command. It keeps
     * one configuration per option value in input order, and the first bad value aborts the whole
     * list with a GeneralError.
     */
    static List<ReservedInstancesConfigurationDescription> parseConfigs(String[] optionValues) {
        List<ReservedInstancesConfigurationDescription> configs = new ArrayList<ReservedInstancesConfigurationDescription>();
        for (String optionValue : optionValues) {
            configs.add(parseConfig(optionValue));
        }

        return configs;
    }

    /**
     * Parses one -c value. For " Zone = us-east-1a , count=2 " the pairs become zone->us-east-1a
     * and count->2, giving a description with count 2 and with platform and instance type both
     * null.
     */
    private static ReservedInstancesConfigurationDescription parseConfig(String optionValue) {
        if (optionValue == null) {
            // Each throw helper always throws, so execution never continues past a failed check.
            throwInvalidFormatError(optionValue);
        }

        // Split the key-values in the format of "key1=value1,key2=value2,...".
        String[] keyValues = optionValue.split(DELIMITER_FIELD, -1);
        if (keyValues == null || keyValues.length == 0) {
            throwInvalidFormatError(optionValue);
        }

        Map<String, String> keyValueMap = new HashMap<String, String>();
        for (String keyValue : keyValues) {
            if (keyValue == null) {
                throwInvalidFormatError(optionValue);
            }
            // Split a key-value in the format of "key=value".
            String[] keyValuePair = keyValue.split(DELIMITER_VALUE, -1);
            // Exactly one '=' is required. "count=" passes here with an empty value and is caught
            // later as missing. "a=b=c" fails here, and so does the empty field that "zone=a,"
            // leaves after the comma.
            if (keyValuePair == null || keyValuePair.length != 2) {
                throwInvalidFormatError(optionValue);
            }

            // Keys are trimmed and lowercased while values are only trimmed, so ZONE and zone are
            // the same key but the case of a value is kept.
            String key = LangUtils.trimToEmpty(keyValuePair[0]).toLowerCase();
            String value = LangUtils.trimToEmpty(keyValuePair[1]);
            if (key.isEmpty()) {
                throwInvalidFormatError(optionValue);
            }
            // put returns the earlier value for a repeated key, so "zone=a,Zone=b" is rejected as
            // a duplicate rather than silently overwritten.
            if (keyValueMap.put(key, value) != null) {
                throwDuplicateConfigKeyError(key);
            }
        }

        // Removing the four known keys leaves only unrecognized keys in the map.
        String zoneValue = keyValueMap.remove(KEY_AVAILABILITY_ZONE);
        String countValue = keyValueMap.remove(KEY_INSTANCE_COUNT);
        String platformValue = keyValueMap.remove(KEY_PLATFORM);
        String instanceTypeValue = keyValueMap.remove(KEY_INSTANCE_TYPE);

        if (!keyValueMap.isEmpty()) {
            // With several unknown keys only one is reported, and which one depends on HashMap
            // iteration order.
            throwUnknownConfigKeyError(keyValueMap.keySet().iterator().next());
        }

        // Zone and count must be present and non-empty; platform and instance type are optional.
        if (LangUtils.isEmpty(zoneValue)) {
            throwMissingConfigValueError(KEY_AVAILABILITY_ZONE);
        }

        if (LangUtils.isEmpty(countValue)) {
            throwMissingConfigValueError(KEY_INSTANCE_COUNT);
        }

        // An empty or absent platform is sent as null, while the instance type is passed through
        // unchanged.
        return new ReservedInstancesConfigurationDescription(
                zoneValue,
                LangUtils.isEmpty(platformValue) ? null : platformValue,
                parseInstanceCount(countValue),
                instanceTypeValue);
    }

    /**
     * Any parse failure becomes a GeneralError, for example "two", "1.5" or "2147483648", which is
     * beyond int range. Zero and negative values such as "-1" parse and are passed on.
     */
    private static int parseInstanceCount(String countValue) {
        Integer parsedCount = null;
        try {
            parsedCount = Integer.parseInt(countValue);
        } catch (Exception e) {
            throwInstanceCountInvalidFormatError(countValue);
        }
        return parsedCount;
    }

    private static void throwInvalidFormatError(String optionValue) {
        throw new GeneralError("Target configuration must be specified in key=value format, but found '"
                + optionValue + "'.");
    }

    private static void throwDuplicateConfigKeyError(String key) {
        throw new GeneralError("The specified key '" + key + "' is a duplicate.");
    }

    private static void throwUnknownConfigKeyError(String key) {
        throw new GeneralError("The key '" + key + "' is not recognized.");
    }

    private static void throwMissingConfigValueError(String key) {
        throw new GeneralError("A value must be specified for key '" + key + "'.");
    }

    private static void throwInstanceCountInvalidFormatError(String countValue) {
        throw new GeneralError("The instance count must be an integer, but found '" + countValue + "'.");
    }
}
