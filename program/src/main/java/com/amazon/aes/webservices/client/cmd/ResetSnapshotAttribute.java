/*
 * Implements the reset-snapshot-attribute command for a snapshot's create-volume permissions. The
 * single option is -c / --create-volume-permission, which takes no argument. invokeOnline takes
 * the snapshot ID, requires exactly one of the flags in RESET_ATTRIBUTE_ARGS, and resolves the
 * attribute type through the inherited getSnapshotAttributeType. It then resets the attribute
 * through Jec2, prints the snapshot and attribute on success, and always prints the request ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.SnapshotAttribute;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class ResetSnapshotAttribute extends SnapshotAttributeBaseCmd {

    private static final String CREATE_VOLUME_PERMISSION_DESC="Reset create volume permissions granted on your snapshot.";

    public ResetSnapshotAttribute(String[] args) {
        super("ec2rsnapatt", "ec2-reset-snapshot-attribute");
        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        final Options result=new Options();
        OptionBuilder.withLongOpt("create-volume-permission");
        OptionBuilder.withDescription(joinDescription(CREATE_VOLUME_PERMISSION_DESC));
        // OptionBuilder keeps its settings in static state until create is called. The withLongOpt
        // and withDescription calls therefore apply to this "c" option only because they come
        // immediately before create.
        result.addOption(OptionBuilder.create("c"));
        return result;
    }

    @Override
    protected String getOptionString() {
        return "SNAPSHOT -c";
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("create-volume-permission");
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Reset an attribute of a snapshot. The SNAPSHOT parameter is the ID of");
        System.out.println("     the snapshot for which to reset an attribute.");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        final String snapshotId=getSnapshotId();
        // Checking at-least-one and then only-one together requires exactly one flag from
        // RESET_ATTRIBUTE_ARGS.
        assertAtLeastOneOptionSet(RESET_ATTRIBUTE_ARGS);
        assertOnlyOneOptionSet(RESET_ATTRIBUTE_ARGS);

        final SnapshotAttribute.SnapshotAttributeType attributeType=getSnapshotAttributeType(jec2);
        final RequestResultPair<Boolean>rsp=jec2.resetSnapshotAttribute(snapshotId, attributeType);
        if (rsp.getResponse()) {
            out.output(System.out, snapshotId, attributeType);
        }
        out.printRequestId(System.out, rsp);
        return rsp.getResponse();
    }

    /**
     * Lists the long option names that count as attribute selectors for the one-of checks. A new
     * resettable attribute must be added here for those checks to see it.
     */
    public static final String[] RESET_ATTRIBUTE_ARGS = {
        "create-volume-permission"
    };


    /**
     * Rejects more than one selector. It returns createVolumePermission if that flag is set, and
     * otherwise throws MissingArgument naming the flag.
     */
    public SnapshotAttribute.SnapshotAttributeType getSnapshotAttribute() {
        assertOnlyOneOptionSet(RESET_ATTRIBUTE_ARGS);
        if (isOptionSet("create-volume-permission")) {
            return SnapshotAttribute.SnapshotAttributeType.createVolumePermission;
        }

        throw new MissingArgument("create-volume-permission");

    }

    public static void main(String[] args) {
        new ResetSnapshotAttribute(args).invoke();
    }



}
