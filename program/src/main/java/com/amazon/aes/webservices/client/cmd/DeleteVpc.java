/*
 * Deletes one VPC. The constructor registers an empty option set and parses the arguments.
 * invokeOnline then takes the first non-option as the VPC ID and calls deleteVpc. It prints the ID
 * only when the service answers true, then always prints the request ID. The service's Boolean
 * answer is also the command's result.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

/**
 * Deletes the VPC given as the one non-option.
 */
public class DeleteVpc extends BaseCmd {

    public DeleteVpc(String[] args) {
        super("ec2delvpc", "ec2-delete-vpc");
        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {
        Options o = new Options();
        return o;
    }

    @Override
    protected String getOptionString() {
        return "VPC";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Deletes a VPC. You must delete its subnets, and detach its gateways,");
        System.out.println("     before deleting it. The VPC parameter is the ID of the VPC to delete.");
    }

    @Override
    public void printOptions() {
        super.printOptions();
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // This check must stay ahead of the [0] index two lines down, because with no non-options
        // that index would throw ArrayIndexOutOfBoundsException.
        assertNonOptionSet("VPC");
        warnIfTooManyNonOptions();
        String vpcId = getNonOptions()[0];
        RequestResultPair<Boolean> rsp = jec2.deleteVpc(vpcId);

        if (rsp.getResponse()) {
            out.outputObjectId(System.out, "VPC", vpcId);
        }
        out.printRequestId(System.out, rsp);
        // The Boolean is unboxed here, so a false reply makes the command report failure after the
        // request ID has been printed.
        return rsp.getResponse();
    }

    public static void main(String[] args) {
        new DeleteVpc(args).invoke();
    }
}
