/*
 * Deletes the spot instance data feed subscription. It takes no positional arguments and no
 * command options. invokeOnline makes the single deleteSpotDatafeedSubscription call and prints
 * only the request ID. It does not check the response value before reporting success.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

public class DeleteSpotDatafeedSubscription extends BaseCmd {
    public DeleteSpotDatafeedSubscription( String[] args ) {
        super( "ec2delsds", "ec2-delete-spot-datafeed-subscription" );
        
        init( getOptions() );
        parseOpts( args );
    }

    private Options getOptions() {
        Options o = new Options();
        return o;
    }

    @Override
    protected String getOptionString() {
        // An empty string because the command accepts no arguments.
        return "";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println( "     Deletes the data feed for spot instances." );
    }

    @Override
    public void printOptions()
    {
        // The false argument is passed through to BaseCmd; no command-specific options exist to
        // list afterwards.
        super.printOptions( false );
    }
    
    @Override
    protected boolean invokeOnline(Jec2 ec2, Outputter out) throws Exception {
        RequestResultPair<Boolean> rsp = ec2.deleteSpotDatafeedSubscription();
        // The boolean response is not printed; only the request ID is shown.
        out.printRequestId( System.out, rsp );
        return true;
    }

    public static void main(String[] args) {
         new DeleteSpotDatafeedSubscription( args ).invoke();
    }


}
