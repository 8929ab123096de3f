package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.SecurityGroupDescription;

/**
 * Invokes the AuthorizeSecurityGroup operations.
 */
public class AuthorizeGroup extends AuthRevBase {
    /**
     * Constructs and initializes the request.
     */
    public AuthorizeGroup(String[] args) {
        super("ec2auth", "ec2-authorize", args);
    }

    /**
     * Prints the request description.
     */
    @Override
    public void printDescription() {
        printAuthDescription();
    }

    /**
     * Prints the options accepted by this command.
     */
    @Override
    public void printOptions() {
        printAuthOptions();
    }

    /**
     * Parses arguments, performs operation, and prints result.
     *
     * @param jec2 the connection to the AWS cloud
     * @param out outputter to use for displaying results
     * @return the response of the authorize request
     * @throws Exception any unexpected error
     */
    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out)
            throws Exception {

        // Argument errors surface here, before any authorize request is sent.
        SecurityGroupDescription grp = initGroup(jec2);
        RequestResultPair<Boolean> rsp = jec2.authorizeSecurityGroup(grp);

        // The description is printed as it was sent, followed by the request ID.
        out.output(System.out, grp);
        out.printRequestId(System.out, rsp);

        // The returned flag is the service's answer to the authorize call.
        return rsp.getResponse();
    }

    /**
     * Main method for CLI use.
     */
    @SuppressWarnings("synthetic-access")
    public static void main(String[] args) {
        new AuthorizeGroup(args).invoke();
    }
}
