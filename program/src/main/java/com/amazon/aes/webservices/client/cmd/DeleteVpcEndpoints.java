/*
 * Deletes the VPC endpoints named as positional arguments and reports any that the service could
 * not delete. The constructor registers an empty option set and then parses the arguments.
 * invokeOnline validates the positional values and sends all IDs in one deleteVpcEndpoints call.
 * It then prints the unsuccessful items, followed by the request ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazonaws.services.ec2.model.UnsuccessfulItem;

import java.util.List;

import org.apache.commons.cli.Options;

public class DeleteVpcEndpoints extends BaseCmd {

    /**
     * Instantiates a new DeleteVpcEndpoints command.
     * 
     * @param args
     *            the args
     */
    public DeleteVpcEndpoints(String[] args) {
        super("ec2delvpce", "ec2-delete-vpc-endpoints");
        init(getOptions());
        parseOpts(args);
    }

    @Override
    protected String getOptionString() {
        return "VPC_ENDPOINT [, VPC_ENDPOINT]";
    }

    /**
     * Gets the command line options.
     * 
     * @return the options
     */
    private Options getOptions() {
        // There are no named options, because the command takes only endpoint IDs as non-option
        // arguments, so this set stays empty.
        Options o = new Options();
        return o;
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Deletes one or more specified VPC endpoints. " +
            "Deleting the endpoint also deletes the endpoint routes in the route tables that were associated with the endpoint.");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out)
            throws Exception {
        // This runs before the IDs are read, so a missing ID list is handled by assertNonOptionSet
        // before it can be passed to the service.
        validateParameters();
        String[] vpcEndpointIds = getNonOptions();
        RequestResultPair<List<UnsuccessfulItem>> rsp = jec2.deleteVpcEndpoints(vpcEndpointIds);

        out.outputUnsuccessfulItems(System.out, rsp.getResponse());
        out.printRequestId(System.out, rsp);
        return true;
    }

    @Override
    protected void parseOpts(String[] args) {
        super.parseOpts(args);
    }

    protected void validateParameters() {
        assertNonOptionSet("VPC_ENDPOINT");
    }

    /**
     * Main.
     * 
     * @param args
     *            the args
     */
    public static void main(String[] args) {
        new DeleteVpcEndpoints(args).invoke();
    }

}
