/*
 * Implements the reset-instance-attribute command, which resets one attribute of one instance to
 * its initial value. The constructor builds the options and parses the arguments. invokeOnline
 * then reads exactly one instance ID from the non-option arguments and exactly one attribute flag,
 * sends the reset through Jec2, and prints the instance and attribute only when the service
 * reports success. The request ID is printed in every case that reaches the service.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.InstanceAttribute;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.cli.Options;

public class ResetInstanceAttribute extends BaseCmd {

    private static final String SOURCE_DEST_CHECK="source-dest-check";

    private static final String[] SOURCE_DEST_CHECK_DESC =
        {"Resets the source/dest check flag to its initial value."};

    private static final String[] KERNEL_DESC = {
        "Resets the ID of the kernel to be used by the instance",
        "to its initial value."
    };

    private static final String[] RAMDISK_DESC = {
        "Resets the ID of the ramdisk to be used by the instance",
        "to its initial value."};

    /**
     * Maps each attribute flag's long name to the attribute type sent to the service. The keys
     * must match the long names registered in getOptions, because getInstanceAttributeType looks
     * up flags by these keys. A new attribute needs an entry both here and in getOptions.
     */
    private static final Map<String, InstanceAttribute.InstanceAttributeType>OPTION_ATTRIBUTE_MAPPING=new HashMap<String, InstanceAttribute.InstanceAttributeType>();
    static {
        OPTION_ATTRIBUTE_MAPPING.put("kernel", InstanceAttribute.InstanceAttributeType.kernel);
        OPTION_ATTRIBUTE_MAPPING.put("ramdisk", InstanceAttribute.InstanceAttributeType.ramdisk);
        OPTION_ATTRIBUTE_MAPPING.put(SOURCE_DEST_CHECK, InstanceAttribute.InstanceAttributeType.sourceDestCheck);
    }


    public ResetInstanceAttribute(String[] args) {
        super("ec2rinatt", new String[]{"ec2-reset-instance-attribute", "ec2riatt"});
        // The option set is passed to init before the arguments are handed to parseOpts.
        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        final Options result = new Options();
        result.addOption(createOption(null, "kernel", KERNEL_DESC));
        result.addOption(createOption(null, "ramdisk", RAMDISK_DESC));
        result.addOption(createOption(null, SOURCE_DEST_CHECK, SOURCE_DEST_CHECK_DESC));
        return result;
    }

    @Override
    protected String getOptionString() {
        return "[SPECIFIC OPTIONS] INSTANCE";
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("kernel");
        printOption("ramdisk");
        printOption(SOURCE_DEST_CHECK);
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Resets an instance attribute to its initial value. Only");
        System.out.println("     one attribute can be specified per call.");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        final String instanceId=getInstanceId();
        // The instance ID is read first, so a missing instance ID is reported before a missing
        // attribute flag.
        final InstanceAttribute.InstanceAttributeType instanceAttributeType=getInstanceAttributeType();

        RequestResultPair<Boolean>rsp=jec2.resetInstanceAttribute(instanceId, instanceAttributeType);
        // The attribute is echoed only when the reset succeeded.
        if (rsp.getResponse()) {
            out.output(System.out, instanceId, instanceAttributeType);
        }
        out.printRequestId(System.out, rsp);

        return rsp.getResponse();
    }

    /**
     * Collects every set flag that has an entry in the mapping and requires exactly one. For
     * example, passing both --kernel and --ramdisk gives a list of size 2, which throws "Only one
     * attribute may be specified."
     */
    private InstanceAttribute.InstanceAttributeType getInstanceAttributeType() {
        final List<String> attributes = new ArrayList<String>(1);

        // HashMap iteration order is unspecified, but it has no effect on the result because only
        // a single match is accepted.
        for(final String pa: OPTION_ATTRIBUTE_MAPPING.keySet()) {
            if (isOptionSet(pa)) {
                attributes.add(pa);
            }
        }

        if (attributes.isEmpty()) {
            throw new InvalidArgumentCombination("An attribute must be specified.");
        }
        if (attributes.size()>1) {
            throw new InvalidArgumentCombination("Only one attribute may be specified.");
        }

        return OPTION_ATTRIBUTE_MAPPING.get(attributes.get(0));
    }


    /**
     * Requires exactly one non-option argument. With none it throws; with two, for example "i-1
     * i-2", it also throws rather than using the first.
     */
    protected String getInstanceId() {
        final String[] instanceIds=getNonOptions();
        if (instanceIds.length==0) {
            throw new InvalidArgumentCombination("An instance ID must be specified.");
        }
        if (instanceIds.length>1) {
            throw new InvalidArgumentCombination("Only one instance ID may be specified.");
        }
        return instanceIds[0];
    }

    public static void main(String[] args) {
        new ResetInstanceAttribute(args).invoke();
    }

}
