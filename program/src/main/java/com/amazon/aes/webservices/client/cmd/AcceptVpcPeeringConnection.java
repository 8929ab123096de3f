/*
 * Command-line command that accepts a VPC peering connection: it takes the connection id as its
 * only positional argument, calls acceptVpcPeeringConnection on the client, and prints the
 * resulting connection followed by the request id.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazonaws.services.ec2.model.VpcPeeringConnection;

import org.apache.commons.cli.Options;

public class AcceptVpcPeeringConnection extends BaseCmd {

	public AcceptVpcPeeringConnection(String args[]) {
		super("ec2apcx", "ec2-accept-vpc-peering-connection");

		Options options = new Options();
		init(options);
		parseOpts(args);
	}

	@Override
	protected String getOptionString() {
		return "[GENERAL OPTIONS] VPCPEERINGCONNECTION";
	}

	@Override
	public void printDescription() {
		super.printDescription();
		System.out.println("     Accept a VPC Peering Connection.");
	}

	@Override
	public void printOptions() {
		super.printOptions(false);
	}

	@Override
	protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
		// The peering connection id must be the first positional argument; any further positional
		// arguments only produce a warning and are ignored, since just getNonOptions()[0] is sent.
		assertNonOptionSet("VPCPEERINGCONNECTION");
		warnIfTooManyNonOptions();

		RequestResultPair<VpcPeeringConnection> result = jec2.acceptVpcPeeringConnection(getNonOptions()[0]);

		out.outputVpcPeeringConnection(System.out, result.getResponse());
		out.printRequestId(System.out, result);

		return true;
	}

	public static void main(String args[]) {
		new AcceptVpcPeeringConnection(args).invoke();
	}
}
