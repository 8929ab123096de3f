/*
 * Deletes one EBS volume whose ID is the sole positional argument. invokeOnline checks that the
 * argument exists, warns about extras, and calls deleteVolume. It prints the volume ID and the
 * request ID only when the response is true. A false response prints nothing and returns false.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

/**
 * Implements the command line interface of ec2-delete-volume.
 */
public class DeleteVolume extends BaseCmd {

	/**
	 * Constructor.
	 * 
	 * @param args given by main method
	 */
    public DeleteVolume( String[] args ) {
        super( "ec2delvol", "ec2-delete-volume" );
        init( getOptions() );
        parseOpts( args );
    }

    /**
     * Empty because the volume ID is the only input.
     */
    private Options getOptions() {
        Options o = new Options();
        return o;
    }


    @Override
    protected String getOptionString()
    {
        return "VOLUME";
    }


    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println( "     Delete an existing volume" );
        System.out.println( "     The VOLUME parameter identifies the (available) volume to be deleted." );
    }

    @Override
    public void printOptions()
    {
        // Lists only what BaseCmd prints, since this command defines no options of its own.
        super.printOptions();
    }
        

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // Prevents the element 0 read on the next line from failing on an empty list.
        assertNonOptionSet( "VOLUME" );
        String volumeId = getNonOptions()[0];

        // Only the first positional argument is deleted; the rest trigger a warning.
        warnIfTooManyNonOptions();

        RequestResultPair< Boolean > rsp = jec2.deleteVolume( volumeId );
        if( rsp.getResponse() ) {
            // Prints the ID as given on the command line.
            out.outputVolume( System.out, volumeId );
        	out.printRequestId(System.out, rsp);
            return true;
        } else {
            // Returns false without printing the request ID.
            return false;
        }
    }
    
    public static void main(String[] args) {
        new DeleteVolume(args).invoke();
    }
}
