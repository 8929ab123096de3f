/*
 * Deletes one network ACL whose ID is the only positional argument. The constructor parses the
 * arguments against an empty option set. invokeOnline validates the arguments, calls
 * deleteNetworkAcl, and prints the boolean response followed by the request ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

public class DeleteNetworkAcl extends BaseCmd {

    public DeleteNetworkAcl(String[] args) {
        super("ec2delnacl", "ec2-delete-network-acl");
        init(getOptions());
        parseOpts(args);
    }

    /**
     * No command-specific options are defined.
     */
    protected Options getOptions() {
        return new Options();
    }

    @Override
	public String getOptionString() {
		return "NETWORK_ACL";
	}

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Delete a network ACL.");
        System.out.println("     NETWORK_ACL is the id of the Network ACL to delete.");
    }
    
    @Override
    public void printOptions() {
        super.printOptions();
    }
    
    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
		// Must precede the element 0 read, which would otherwise fail on an empty argument list.
		assertNonOptionSet("NETWORK_ACL");

		warnIfTooManyNonOptions();
		String networkAclId = getNonOptions()[0];

		RequestResultPair<Boolean> result = jec2.deleteNetworkAcl(networkAclId);

		// Always returns true after printing, even if the response is false.
		out.output(System.out, result.getResponse());
		out.printRequestId(System.out, result);
		return true;
    }

    public static void main(String[] args) {
        new DeleteNetworkAcl(args).invoke();
    }
}
