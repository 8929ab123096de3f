/*
 * Describes one attribute of one image. The options register six attribute flags, some with only a
 * long name. invokeOnline reads the image ID, requires that exactly one of ATTRIBUTE_ARGS was set,
 * then asks getImageAttributeType which attribute to request. The reply's image ID and attribute
 * are printed together, then the request ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.DescribeImageAttributeResult;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

/**
 * Describes one attribute of one image; exactly one attribute option must be given.
 */
public class DescribeImageAttribute extends ImageAttributeBaseCmd {

    public DescribeImageAttribute(String[] args) {
        super("ec2dimatt", new String[] { "ec2-describe-image-attribute" });
        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        Options result = new Options();
        result.addOption(createOption("l", LAUNCH_PERMISSION, "Describe launch permissions granted on the specified IMAGE."));
        result.addOption(createOption("p", PRODUCT_CODE, "Describe the product codes associated with the specified IMAGE."));
        // A null short name makes --kernel a long-only option, as the usage string shows.
        // --ramdisk and --sriov are built the same way.
        result.addOption(createOption(null, KERNEL, "Describe the kernel id the specified IMAGE is launched with."));
        result.addOption(createOption(null, RAMDISK, "Describe the ramdisk id the specified IMAGE is launched with."));
        result.addOption(createOption("b", BLOCK_DEVICE_MAPPING, "Describe the block device mapping of the specified IMAGE."));
        result.addOption(createOption(null, SRIOV_NET_SUPPORT, "Describe the SR-IOV networking support of the specified IMAGE."));
        return result;
    }

    @Override
    protected String getOptionString() {
        return "IMAGE (-l | -p | --kernel | --ramdisk | -b | --sriov)";
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        // The options are printed in the order of ATTRIBUTE_ARGS, not in the order they were added
        // above.
        for (String attribute : ATTRIBUTE_ARGS) {
            printOption(attribute);
        }
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Describe an attribute of an Amazon Image. The IMAGE parameter is the ID");
        System.out.println("     of the Amazon Image to describe an attribute of.");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        String imageId = getAmiId();
        // This check runs before any request, so a call with zero or two attribute flags is
        // rejected here before getImageAttributeType is consulted.
        assertOnlyOneOptionSet(ATTRIBUTE_ARGS);

        RequestResultPair<DescribeImageAttributeResult> rsp =
                jec2.describeImageAttribute(imageId, getImageAttributeType(jec2));
        // The printed ID is the one in the reply, not the argument passed in.
        out.output(System.out, rsp.getResponse().imageId, rsp.getResponse().imageAttribute);
        out.printRequestId(System.out, rsp);
        return true;
    }

    public static void main(String[] args) {
        new DescribeImageAttribute(args).invoke();
    }
}
