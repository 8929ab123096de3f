/*
 * Deletes a customer gateway named by the single positional argument. invokeOnline validates the
 * arguments and calls jec2.deleteCustomerGateway. It prints the gateway id only when the service
 * reports success, always prints the request id, and returns the service's boolean as the command
 * result.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

public class DeleteCustomerGateway extends BaseCmd {

    private String customerGatewayId;

    public DeleteCustomerGateway(String[] args) {
        super("ec2delcgw", "ec2-delete-customer-gateway");

        init(getOptions());
        parseOpts(args);
    }

    @Override
    protected String getOptionString() {
        return "CUSTOMER_GATEWAY";
    }

    // Creates all the options for Ec2 commands.
    private Options getOptions() {
        // No named options; the gateway id is taken only from the positional arguments.
        Options theOptions = new Options();
        return theOptions;
    }

    @Override
    public void printDescription(){
        super.printDescription();
        System.out.println("     Deletes a customer gateway. You must delete the VPN connection before");
        System.out.println("     deleting the customer gateway. The CUSTOMER_GATEWAY parameter is the");
        System.out.println("     ID of the customer gateway you want to delete.");
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        validateParameters();
        // Index 0 is present because validateParameters asserted the positional argument.
        customerGatewayId = getNonOptions()[0];

        RequestResultPair<Boolean> rsp = jec2.deleteCustomerGateway(customerGatewayId);
        // On a false reply the id line is skipped, but the request id below is still printed.
        if (rsp.getResponse().booleanValue()) {
            out.outputObjectId(System.out, "CUSTOMERGATEWAY", customerGatewayId);
        }
        out.printRequestId(System.out, rsp);
        // The command's success follows the service's boolean, so a false reply makes invokeOnline
        // return false.
        return rsp.getResponse().booleanValue();
    }

    @Override
    protected void parseOpts(String[] args) {
        super.parseOpts(args);
    }

    /**
     * Validates the user provided set of parameters.
     */
    protected void validateParameters() {
        // Extra positional arguments only produce a warning; just the first is used.
        assertNonOptionSet("CUSTOMER_GATEWAY");
        warnIfTooManyNonOptions();
    }

    public static void main(String[] args) {
        @SuppressWarnings("unused")
        DeleteCustomerGateway dcg = new DeleteCustomerGateway(args);
        dcg.invoke();
    }
}
