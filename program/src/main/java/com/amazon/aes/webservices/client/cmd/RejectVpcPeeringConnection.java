/*
 * Rejects one VPC peering connection, named by the first positional argument, with no
 * command-specific options. It prints the service's Boolean answer and then the request ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

/**
 * CLI program to reject a VPC Peering Connection.
 *
 */
public class RejectVpcPeeringConnection extends BaseCmd {

    /**
     * Instantiates a new program.
     * @param args the command line arguments
     */
    public RejectVpcPeeringConnection(String[] args) {
        super("ec2rpcx", "ec2-reject-vpc-peering-connection");
        // No options of this command's own are registered; the only input it expects is the
        // positional connection ID.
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
        System.out.println("     Reject a VPC Peering Connection.");
    }
    
    @Override
    public void printOptions() {
        super.printOptions(false);
    }
    
    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // A missing ID fails here; extra positional arguments only produce a warning and are
        // ignored, because only index 0 is sent.
        assertNonOptionSet("VPCPEERINGCONNECTION");
        warnIfTooManyNonOptions();
        RequestResultPair<Boolean> result = jec2.rejectVpcPeeringConnection(getNonOptions()[0]);
        // The service's answer is printed, but the method returns true whether that answer is true
        // or false.
        out.output(System.out, result.getResponse().booleanValue());
        out.printRequestId(System.out, result);
        return true;
    }

    public static void main(String[] args) {
        new RejectVpcPeeringConnection(args).invoke(); 
    }
}
