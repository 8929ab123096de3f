/*
 * Command-line tool that cancels spot instance requests whose IDs are all given as positional
 * arguments. No options are registered, so parsing only collects those IDs. invokeOnline sends
 * them in one call, prints a line per returned description, and then prints the request ID once.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.CancelSpotInstanceRequestDescription;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.List;

import org.apache.commons.cli.Options;

/**
 * Command that cancels spot instance requests.
 */
public class CancelSpotInstanceRequests extends BaseCmd {

    /**
     * Create the ec2-cancel-spot-instance-requests command.
     */
    public CancelSpotInstanceRequests(String[] args) {
        super("ec2csir", "ec2-cancel-spot-instance-requests");

        init(getOptions());
        parseOpts(args);
    }

    private Options getOptions() {

        return new Options();
    }

    @Override
    protected String getOptionString() {
        // Usage text. invokeOnline still checks for an ID with assertNonOptionSet before any
        // request is sent.
        return "[REQUEST_ID [REQUEST_ID ...]]";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Cancels one or more spot instance requests. The REQUESTID parameters are");
        System.out.println("     the IDs of the spot instance requests to cancel.");
    }

    @Override
    public void printOptions() {
        super.printOptions();
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        assertNonOptionSet("REQUEST_ID");

        // Every positional argument goes into one request, so three IDs are cancelled in a single
        // call.
        String[] requestIds = getNonOptions();

        /* Query EC2 */
        RequestResultPair<List<CancelSpotInstanceRequestDescription>> rsp = jec2.cancelSpotInstanceRequests(requestIds);

        // Format and print the results
        for (CancelSpotInstanceRequestDescription desc : rsp.getResponse()) {
            // Each description is printed in the order the service returns it. The request ID
            // follows once, after the loop.
            out.output(System.out, desc);
        }

        out.printRequestId(System.out, rsp);
        return true;
    }


    public static void main(String[] args) {
        // The constructor parses the arguments, and invoke then runs the command.
        CancelSpotInstanceRequests cmd = new CancelSpotInstanceRequests(args);
        cmd.invoke();
    }
}
