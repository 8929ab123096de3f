/*
 * Takes a snapshot of an existing volume from the command line. The constructor registers the
 * optional -d/--description and parses the arguments. invokeOnline requires one positional volume
 * ID and sends it with the description, which may be null. It prints the snapshot and request id
 * only when the reply carries a response.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.SnapshotDescription;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class CreateSnapshot extends BaseCmd {

    private static final String[] DESCRIPTION_DESC = {
        "An optional description of the snapshot."
    };

    /**
     * Constructor
     *
     * @param args Command-line arguments to be parsed
     */
    public CreateSnapshot(String[] args)
    {
        super("ec2addsnap", "ec2-create-snapshot");
        init(getOptions());
        parseOpts(args);
    }

    /**
     * Only -d/--description is defined; it takes a single value.
     */
    private Options getOptions() {
        Options result = new Options();
        OptionBuilder.withLongOpt("description");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("DESCRIPTION");
        OptionBuilder.withDescription(joinDescription(DESCRIPTION_DESC));
        result.addOption(OptionBuilder.create("d"));
        return result;
    }

    @Override
    protected String getOptionString() {
        return "-d DESCRIPTION VOLUME";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Create a snapshot of a volume.");
        System.out.println("     The VOLUME parameter is the name of an existing volume.");
    }

    @Override
    public void printOptions()
    {
        super.printOptions(true);
        printOption("description");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception
    {
        // The volume check must come before indexing getNonOptions()[0], which would otherwise
        // fail on an empty array.
        assertNonOptionSet("VOLUME");
        String volumeId = getNonOptions()[0];
        warnIfTooManyNonOptions();
        // Null when -d is omitted; that null is passed straight to createSnapshot.
        String description = getOptionValue("description");
        RequestResultPair<SnapshotDescription> rsp = jec2.createSnapshot(volumeId, description);
        // When the reply has no response, nothing is printed and false is returned.
        if (rsp.getResponse() != null) {
            out.output(System.out, rsp.getResponse());
            out.printRequestId(System.out, rsp);
            return true;
        }
        return false;
    }

    public static void main(String[] args)
    {
        new CreateSnapshot(args).invoke();
    }
}
