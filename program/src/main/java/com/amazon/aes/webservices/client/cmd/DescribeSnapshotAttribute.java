/*
 * Command-line tool that describes one snapshot attribute. The user names a SNAPSHOT and picks one
 * of --create-volume-permission or --product-code. invokeOnline checks that choice, then resolves
 * the attribute type through the inherited getSnapshotAttributeType. It calls
 * describeSnapshotAttribute and prints either the attribute with the snapshot ID, or the whole
 * response when no attribute came back.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.DescribeSnapshotAttributeResult;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.SnapshotAttribute;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DescribeSnapshotAttribute extends SnapshotAttributeBaseCmd {
    private static final String CREATE_VOLUME_PERMISSION_DESC = "Describe create volume permissions granted on the specified SNAPSHOT.";
    private static final String PRODUCT_CODE_DESC = "Describe the product code associated with the specified SNAPSHOT.";

    /**
     * Long names of this command's two attribute flags, used to check that no more than one of
     * them is given.
     */
    private static final String[] DESCRIBE_ATTRIBUTE_ARGS = { "create-volume-permission",
            "product-code" };

    public DescribeSnapshotAttribute(String[] args) {
        super("ec2dsnapatt", "ec2-describe-snapshot-attribute");
        init(getOptions());
        parseOpts(args);
    }

    @SuppressWarnings("static-access")
    private Options getOptions() {
        Options result = new Options();

        // The create-volume-permission flag is built with the OptionBuilder chain, which must end
        // with create("c") to reset the builder's static state.
        OptionBuilder.withLongOpt("create-volume-permission");
        OptionBuilder.withDescription(CREATE_VOLUME_PERMISSION_DESC);
        result.addOption(OptionBuilder.create("c"));

        // The product-code flag is built through the inherited createOption helper instead of the
        // builder chain.
        result.addOption(createOption("p",
                "product-code", PRODUCT_CODE_DESC));
        return result;
    }

    @Override
    protected String getOptionString() {
        return "SNAPSHOT";
    }

    @Override
    public void printOptions() {
        super.printOptions(true);

        printOption("create-volume-permission");
        printOption("product-code");
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Describe an attribute on a snapshot. The SNAPSHOT parameter is the ID");
        System.out.println("     of the snapshot for which to describe an attribute.");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        String snapshotId = getSnapshotId();

        // The inherited SNAPSHOT_ATTRIBUTE_ARGS check runs before the one-of-two check, so both
        // run before any request is sent; passing both -c and -p fails on the second check.
        assertAtLeastOneOptionSet(SNAPSHOT_ATTRIBUTE_ARGS);
        assertOnlyOneOptionSet(DESCRIBE_ATTRIBUTE_ARGS);

        SnapshotAttribute.SnapshotAttributeType attributeType = getSnapshotAttributeType(jec2);

        RequestResultPair<DescribeSnapshotAttributeResult> result = jec2.describeSnapshotAttribute(snapshotId, attributeType);
        SnapshotAttribute attribute = result.getResponse().snapshotAttribute;
        // When the response carries no attribute, the whole response object is printed instead;
        // both branches then print the request ID.
        if (attribute != null) {
            out.output(System.out, result.getResponse().snapshotId, attribute);
            out.printRequestId(System.out, result);
        } else {
            out.output(System.out, result.getResponse());
            out.printRequestId(System.out, result);
        }

        return true;
    }

    public static void main(String[] args) {
        (new DescribeSnapshotAttribute(args)).invoke();
    }
}
