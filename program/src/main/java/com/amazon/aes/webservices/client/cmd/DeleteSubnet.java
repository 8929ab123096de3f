/*
 * Deletes a VPC subnet named by the single positional argument. invokeOnline runs
 * validateParameters to check the argument count, stores the ID in a field, and calls
 * deleteSubnet. The ID is printed only on a true response and the request ID always. The response
 * value becomes the command's result, so a false response reports failure.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

/**
 * Command used to delete subnet.
 */
public class DeleteSubnet extends BaseCmd {
    /**
     * Assigned in invokeOnline; it stays null until that method runs.
     */
    private String subnetId;
    
    public DeleteSubnet( String[] args ) {
        super( "ec2delsubnet", "ec2-delete-subnet" );
        init( getOptions() );
        parseOpts( args );
    }

    @Override
    protected String getOptionString()
    {
        return "SUBNET";
    }

    private Options getOptions() {
        Options o = new Options();
        return o;
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println( "     Deletes a subnet from a VPC. You must terminate all running instances" );
        System.out.println( "     in the subnet before deleting it. The SUBNET parameter is the ID of the" );
        System.out.println( "     subnet you want to delete." );
    }
        

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Must come before the element 0 read so that a missing SUBNET argument is reported by the
        // assert.
        validateParameters();
        subnetId = getNonOptions()[0];
        RequestResultPair<Boolean> rsp = jec2.deleteSubnet( subnetId );

        if ( rsp.getResponse() ){
            out.outputObjectId( System.out, "SUBNET", subnetId );
        }
        // Printed whether or not the deletion succeeded.
        out.printRequestId( System.out, rsp );
        return rsp.getResponse();
    }
    
    protected void parseOpts( String[] args )
    {
        // Adds nothing beyond the superclass parsing.
        super.parseOpts( args );
    }
    

    protected void validateParameters() {
        // Requires at least one positional argument; any beyond the first only produce a warning.
        assertNonOptionSet( "SUBNET" );
        warnIfTooManyNonOptions();
    }
    
    public static void main(String[] args) {
        new DeleteSubnet(args).invoke();
    }
    
}
