/*
 * Sends one change to a network interface through Jec2.modifyNetworkInterfaceAttribute: its
 * description, an attachment's delete-on-termination flag, its source/dest check, or its security
 * groups. validateParameters reads the parsed options into the two instance fields, and
 * invokeOnline then uses those fields for the request and for the output. The attribute is printed
 * only when the call succeeds; the request ID is printed every time.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.ModifyNetworkInterfaceAttributeDescription;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.Arrays;

import org.apache.commons.cli.Options;

public class ModifyNetworkInterfaceAttribute extends BaseCmd {
    private static final String[] DESCRIPTION_DESC =
                        { "Change the description of the network interface." };
    private static final String[] ATTACHMENT_DESC =
                        { "Change properties of the attachment.",
                          "Must be used in conjunction with --delete-on-termination" };
    private static final String[] DELETE_ON_TERMINATION_DESC =
                        { "Sets whether the network interface shall be deleted when the network interface is detached.",
                          "Must be used in conjunction with --attachment." };
    private static final String[] SOURCE_DEST_CHECK_DESC =
            {"Sets whether to enable the source/dest check on traffic through this network interface.",
             "Valid options are 'true' and 'false'."};
    private static final String[] GROUP_IDS_DESC =
        { "Replace the security groups for this network interface." };

    /**
     * Both fields stay unset until validateParameters runs, which invokeOnline does before it
     * reads them.
     */
    private String networkInterfaceId;
    private ModifyNetworkInterfaceAttributeDescription attribute;

    public ModifyNetworkInterfaceAttribute(String[] args) {
        super("ec2mnicatt", "ec2-modify-network-interface-attribute");
        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        Options result = new Options();
        result.addOption(createOptionWithArgs("d", "description", DESCRIPTION_DESC, "DESCRIPTION"));
        result.addOption(createOptionWithArgs("a", "attachment", ATTACHMENT_DESC, "ATTACHMENT"));
        result.addOption(createOptionWithArgs(null, "delete-on-termination", DELETE_ON_TERMINATION_DESC, "BOOLEAN"));
        result.addOption(createOptionWithArgs(null, "source-dest-check", SOURCE_DEST_CHECK_DESC, "BOOLEAN"));
        result.addOption(createOptionWithArgs(null, "group-id", GROUP_IDS_DESC, "GROUP_ID"));

        return result;
    }

    protected String getOptionString() {
        return "NETWORKINTERFACE";
    }

    public void printOptions() {
        super.printOptions(true);

        printOption("description");
        printOption("attachment");
        printOption("delete-on-termination");
        printOption("source-dest-check");
        printOption("group-id");
    }

    public void printDescription() {
        super.printDescription();
        System.out.println("     Modifies a network interface attribute. Only one attribute can be specified");
        System.out.println("     per call.");
    }

    /**
     * validateParameters must run first because it fills networkInterfaceId and attribute, which
     * the request and the output both read.
     */
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        validateParameters();
        RequestResultPair<Boolean> rsp = jec2.modifyNetworkInterfaceAttribute(networkInterfaceId, attribute);
        if( rsp.getResponse() ) {
            out.outputNetworkInterfaceAttribute(System.out, networkInterfaceId, attribute);
        }
        out.printRequestId(System.out, rsp);

        return rsp.getResponse();
    }

    /**
     * Only the first positional argument is used as the interface ID; any further ones produce a
     * warning instead of an error.
     */
    protected void validateParameters() {
        assertNonOptionSet("NETWORKINTERFACE");
        this.networkInterfaceId = getNonOptions()[0];

        // delete-on-termination is left out of this check because it is meant to accompany
        // attachment rather than stand alone.
        assertOnlyOneOptionSet("description", "attachment", "source-dest-check", "group-id");
        warnIfTooManyNonOptions();

        // The branches are tested in a fixed order, and attribute is assigned only in the branch
        // whose option is set.
        if (isOptionSet("source-dest-check")) {
            attribute = ModifyNetworkInterfaceAttributeDescription.createSourceDestCheck(getBooleanOption("source-dest-check"));
        } else if (isOptionSet("group-id")) {
            // Every value given for the repeatable group-id option goes into a single list that
            // replaces the interface's groups.
            String[] groupIds = getOptionValues("group-id");
            attribute = ModifyNetworkInterfaceAttributeDescription.createGroup(Arrays.asList(groupIds));
        } else if (isOptionSet("attachment")) {
            // attachment has no meaning without the flag, so the option is required here before
            // the attachment attribute is built.
            assertOptionSet("delete-on-termination");
            attribute =
                    ModifyNetworkInterfaceAttributeDescription.createAttachment(getOptionValue("attachment"), getBooleanOption("delete-on-termination"));
        } else if (isOptionSet("description")) {
            attribute = ModifyNetworkInterfaceAttributeDescription.createDescription(getOptionValue("description"));
        }
    }

    public static void main(String[] args) {
        new ModifyNetworkInterfaceAttribute(args).invoke();
    }
}
