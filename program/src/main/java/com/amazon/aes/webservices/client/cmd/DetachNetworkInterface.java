/*
 * Implements ec2detnic, which detaches a network interface by its attachment ID.
 * validateParameters copies the first positional argument into a field. invokeOnline then calls
 * Jec2 with that ID and the -f/--force flag, and on success prints a locally built attachment
 * description marked detaching. The Jec2 result becomes the command's return value.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.NetworkInterfaceAttachmentDescription;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

/**
 * Class that implements the Detach Network Interface EC2 command.
 */
public class DetachNetworkInterface extends BaseCmd {
    /**
     * Set only by validateParameters, so it is null until invokeOnline has run validation.
     */
    private String attachmentId;

    /**
     * From BaseCmd - Constructor.
     * @param args command-line arguments passed to program
     */
    public DetachNetworkInterface(String[] args) {
        super("ec2detnic", "ec2-detach-network-interface");

        init(getOptions());
        parseOpts(args);
    }

    @Override
    protected String getOptionString() {
        return "NETWORKATTACHMENT [-f]";
    }

    private static final String[] FORCE_DESC = {
        "Forcefully disconnect NETWORKATTACHMENT."
    };

    private Options getOptions() {
        Options result = new Options();

        // Registered with createOption rather than createOptionWithArgs; only its presence is
        // tested, through isOptionSet.
        result.addOption(createOption("f", "force", FORCE_DESC));

        return result;
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Detaches a network interface from an instance. The NETWORKATTACHMENT");
        System.out.println("     parameter is the ID of the attachment.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("force");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // This must run first because it assigns attachmentId, which the Jec2 call below reads.
        validateParameters();

        RequestResultPair<Boolean> rsp =
                jec2.detachNetworkInterface(attachmentId, isOptionSet("force"));
        // On success, construct a synthetic
        // NetworkInterfaceAttachmentDescription and print it out
        if(rsp.getResponse()) {
            // Only the attachment ID and the detaching state are known locally, so the other
            // fields are passed as null.
            out.output(System.out, new NetworkInterfaceAttachmentDescription(
                    null, attachmentId, "detaching", null));
        }
        out.printRequestId(System.out, rsp);
        return rsp.getResponse();
    }

    @Override
    protected void parseOpts(String[] args) {
        super.parseOpts(args);
    }

    protected void validateParameters() {
        assertNonOptionSet("NICATTACHMENTS");
        attachmentId = getNonOptions()[0];
        warnIfTooManyNonOptions();
    }

    public static void main(String[] args) {
        new DetachNetworkInterface(args).invoke();
    }
}
