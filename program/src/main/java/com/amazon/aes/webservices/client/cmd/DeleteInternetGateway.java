/*
 * Deletes one internet gateway whose ID is the sole positional argument. invokeOnline checks that
 * the argument exists, warns about extras, and sends the first one to deleteInternetGateway. It
 * then prints the boolean response and the request ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

public class DeleteInternetGateway extends BaseCmd {
    public DeleteInternetGateway(String[] args) {
        super("ec2deligw", "ec2-delete-internet-gateway");
        init(getOptions());
        parseOpts(args);
    }

    /**
     * Empty because the command takes only the positional gateway ID.
     */
    protected Options getOptions() {
        return new Options();
    }

    @Override
	public String getOptionString() {
		return "INTERNET_GATEWAY";
	}

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Delete an existing Internet Gateway.");
        System.out.println("     INTERNET_GATEWAY is the ID of internet gateway that you wish to delete.");
    }
    
    @Override
    public void printOptions() {
        super.printOptions();
    }
    
    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
		// Checked first so that indexing element 0 below cannot fail on an empty array.
		assertNonOptionSet("INTERNET_GATEWAY");

		warnIfTooManyNonOptions();
		String gatewayId = getNonOptions()[0];

		RequestResultPair<Boolean> result = jec2.deleteInternetGateway(gatewayId);

		// The response is printed whether it is true or false, and the method returns true in both
		// cases.
		out.output(System.out, result.getResponse());
		out.printRequestId(System.out, result);
		return true;
    }

    public static void main(String[] args) {
        new DeleteInternetGateway(args).invoke();
    }
}
