/*
 * Deletes one network interface named by the sole positional argument. invokeOnline calls
 * validateParameters to check the argument count, stores the ID in a field, and calls
 * deleteNetworkInterface. The ID is echoed only on a true response. The request ID is printed in
 * every case, and the response itself becomes the command's result.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

/**
 * Command used to delete network interface.
 */
public class DeleteNetworkInterface extends BaseCmd {

    /**
     * Set only inside invokeOnline; it holds no value before that call.
     */
    private String networkInterfaceId;

    public DeleteNetworkInterface( String[] args ) {
        super( "ec2delnic", "ec2-delete-network-interface");
        init( getOptions() );
        parseOpts( args );
    }

    @Override
    protected String getOptionString()
    {
        return "NETWORKINTERFACE";
    }

    private Options getOptions() {
        Options o = new Options();
        return o;
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println( "     Deletes a network interface." );
    }


    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Runs before the element 0 read so that a missing ID is reported instead of causing an
        // index error.
        validateParameters();
        networkInterfaceId = getNonOptions()[0];
        RequestResultPair<Boolean> rsp = jec2.deleteNetworkInterface(networkInterfaceId);

        if ( rsp.getResponse() ) {
            out.outputObjectId(System.out, "NETWORKINTERFACE", networkInterfaceId);
        }
        // Printed for both true and false responses, unlike the ID line above.
        out.printRequestId(System.out, rsp);
        // A false response makes the command report failure after the output is printed.
        return rsp.getResponse();
    }

    @Override
    protected void parseOpts( String[] args )
    {
        // Only delegates; it adds no parsing of its own.
        super.parseOpts( args );
    }

    protected void validateParameters() {
        // Together these require at least one non-option argument and warn if there is more than
        // one.
        assertNonOptionSet( "NETWORKINTERFACE" );
        warnIfTooManyNonOptions();
    }

    public static void main( String[] args ) {
        new DeleteNetworkInterface( args ).invoke();
    }

}
