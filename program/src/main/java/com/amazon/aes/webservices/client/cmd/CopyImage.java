/*
 * Command-line tool that copies an AMI from a named source region into the region the client is
 * set up for. invokeOnline first requires source region, source AMI and name. It then points the
 * shared Jec2 client at the source endpoint and describes the image, refusing any that is not
 * available. Finally it restores the saved destination endpoint and region and issues copyImage
 * there. The destination must be captured before the switch and restored before the copy, because
 * one client instance is reused for both regions.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Filter;
import com.amazon.aes.webservices.client.ImageDescription;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;

import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.Options;

/**
 * Command-line interface to copy an AMI from another region into this region.
 */
public class CopyImage extends BaseCmd {

    /**
     * Long option names, paired with help text below, and reused as keys in getOptionValue and
     * printOption, so each must match its registration in getOptions.
     */
    private final static String SOURCE_REGION = "source-region";
    private final static String SOURCE_REGION_DESC = "The region from which to copy the AMI.";
    private final static String SOURCE_AMI_ID = "source-ami-id";
    private final static String SOURCE_AMI_ID_DESC = "The AMI to copy.";
    private final static String AMI_NAME = "name";
    private final static String AMI_NAME_DESC = "The name of the AMI.";
    private final static String AMI_DESCRIPTION = "description";
    private final static String AMI_DESCRIPTION_DESC = "An optional description of the AMI.";
    private final static String CLIENT_TOKEN = "client-token";
    private final static String CLIENT_TOKEN_DESC = "An optional client token for idempotency.";

    /**
     * Create this command-line and parse the arguments
     * @param args the command-line arguments
     */
    public CopyImage(String[] args) {
        // Short and long command names for BaseCmd. Options are registered through init before
        // parseOpts reads args.
        super("ec2cpimg", "ec2-copy-image");

        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        Options options = new Options();
        // Region, AMI and token options take named values for usage, while name and description
        // use the three-argument form.
        options.addOption(createOptionWithArgs("r", SOURCE_REGION, SOURCE_REGION_DESC, "SOURCE_REGION"));
        options.addOption(createOptionWithArgs("s", SOURCE_AMI_ID, SOURCE_AMI_ID_DESC, "SOURCE_AMI_ID"));
        options.addOption(createOptionWithArgs("n", AMI_NAME, AMI_NAME_DESC));
        options.addOption(createOptionWithArgs("d", AMI_DESCRIPTION, AMI_DESCRIPTION_DESC));
        options.addOption(createOptionWithArgs("c", CLIENT_TOKEN, CLIENT_TOKEN_DESC, "TOKEN"));
        return options;
    }

    @Override
    protected String getOptionString() {
        return "-r SOURCE_REGION -s SOURCE_AMI_ID -n AMI_NAME [-d DESCRIPTION] [-c CLIENT_TOKEN]";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Copies an AMI to this region from another region.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);

        printOption(SOURCE_REGION);
        printOption(SOURCE_AMI_ID);
        printOption(AMI_NAME);
        printOption(AMI_DESCRIPTION);
        printOption(CLIENT_TOKEN);
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Three options are required before any network call. Description and client token are
        // optional and are read as null when absent.
        assertOptionSet(SOURCE_REGION);
        assertOptionSet(SOURCE_AMI_ID);
        assertOptionSet(AMI_NAME);

        String sourceRegion = getOptionValue(SOURCE_REGION);
        String sourceAmiId = getOptionValue(SOURCE_AMI_ID);
        String name = getOptionValue(AMI_NAME);
        String description = getOptionValue(AMI_DESCRIPTION);
        String clientToken = getOptionValue(CLIENT_TOKEN);

        // Convert the source region to the appropriate endpoint
        String sourceEndpoint;
        if ("cn-north-1".equalsIgnoreCase(sourceRegion)) {
            sourceEndpoint = "https://ec2.cn-north-1.amazonaws.com.cn";
        } else {
            sourceEndpoint = String.format("https://ec2.%s.amazonaws.com", sourceRegion);
        }
        
        // Saved so the copy can be sent back to the original region after the source check.
        String destEndpoint = jec2.getEndpoint();
        String destRegion = jec2.getRegion();
        
        // Check that the source image is valid and available.
        try {
            // Switches the shared client to the source region, and a MalformedURLException becomes
            // an error naming the region.
            jec2.setEndpoint(sourceEndpoint, sourceRegion);
        } catch (MalformedURLException e) {
            throw new GeneralError("Invalid region specified: " + sourceRegion);
        }
        String[] sourceImage = new String[] {sourceAmiId};
        RequestResultPair<List<ImageDescription>> imageDescriptions;
        try {
            // Describes only the one requested AMI, with an empty filter list.
            imageDescriptions = jec2.describeImages(sourceImage, (new ArrayList<Filter>(0)));
        } catch (AmazonServiceException e) {
            // Service errors propagate unchanged, while other client failures become GeneralError
            // naming the endpoint. This catch must precede the AmazonClientException one because
            // it is a subclass.
            throw (e);
        } catch (AmazonClientException e) {
            throw new GeneralError("Unable to connect to host: '" + sourceEndpoint + "'", e);
        } catch (UnknownHostException e) {
            throw new GeneralError("Unknown host: '" + sourceEndpoint + "'", e);
        }

        // If the describeImages() did not throw an exception, there should be
        // at least one element in the list.
        if (imageDescriptions.getResponse().isEmpty()) {
            // An empty list is reported as an invalid source image before get(0) is reached.
            throw new GeneralError("Invalid source image: '" + sourceAmiId + "'");
        }

        // Only the exact state "available" lets the copy continue. Any other state, e.g. pending,
        // stops the command with that state in the message.
        String imageState = imageDescriptions.getResponse().get(0).imageState;
        if (!"available".equals(imageState)) {
            throw new GeneralError("Preventing copy of source image '" + sourceAmiId + "' because its status is '" + imageState + "'.");
        }

        // Restore the location of the destination EC2 service.
        jec2.setEndpoint(destEndpoint, destRegion);

        // The region name is passed, not the endpoint; name, description and client token go
        // through as given, with unset description or client token included.
        RequestResultPair<String> rsp = jec2.copyImage(sourceRegion, sourceAmiId, name, description, clientToken);

        // The image ID returned by the copy is printed, and the method then returns true.
        out.outputImageId(System.out, rsp.getResponse());

        return true;
    }

    /**
     * Run the command and exit.
     */
    public static void main(String[] args) {
        // The constructor parses the arguments, and invoke then runs the command.
        CopyImage cmd = new CopyImage(args);
        cmd.invoke();
    }

}
