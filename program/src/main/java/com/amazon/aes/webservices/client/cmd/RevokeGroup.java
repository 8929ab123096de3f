/*
 * Implements the revoke command on top of AuthRevBase. It builds a security group description from
 * the arguments, sends a revoke-ingress request through Jec2, and prints the group and the request
 * ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.SecurityGroupDescription;

public class RevokeGroup extends AuthRevBase {

    public RevokeGroup(String[] args) {
        super("ec2revoke", "ec2-revoke", args);
    }

    @Override
    public void printDescription() {
        printRevDescription();
    }

    @Override
    public void printOptions() {
        printRevOptions();
    }

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        final SecurityGroupDescription grp=initGroup(jec2);
        final RequestResultPair<Boolean>rsp=jec2.revokeSecurityGroupIngress(grp);
        // Unlike the reset commands, the group is printed whether or not the service reports
        // success; only the return value reflects the result.
        out.output(System.out, grp);
        out.printRequestId(System.out, rsp);
        return rsp.getResponse();
    }

    public static void main(String[] args) {
        new RevokeGroup(args).invoke();
    }

}
