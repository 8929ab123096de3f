/*
 * Deletes one security group given as a single positional argument, which may be a group name or a
 * group ID. The constructor registers an empty option set and parses the arguments. invokeOnline
 * classifies the argument with AuthRevBase.isSecurityGroupId and passes it to deleteSecurityGroup
 * in the matching slot, with the other slot null. Output and the request ID are printed only when
 * the response is true.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

public class DeleteGroup extends BaseCmd {
    
    public DeleteGroup(String[] args) {
        super("ec2delgrp", "ec2-delete-group");
        init(getOptions());
        parseOpts(args);
    }

    /**
     * Returns an empty set, so the only input is the positional GROUP argument.
     */
    private Options getOptions() {
        Options o = new Options();
        return o;
    }

    protected String getOptionString() {
        return "GROUP";
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Delete an existing security group");
        System.out.println("     The GROUP parameter specifies the group name or group ID to delete.");
    }

    @Override
    public void printOptions() {
        super.printOptions();
    }

    /**
     * Exactly one of these two ends up non-null before the request is sent.
     */
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        String name = null;
        String groupId = null;
        
        // Must run before the next line, which reads element 0 of the non-option array.
        assertNonOptionSet("GROUP");
        String nameOrId = getNonOptions()[0];

        warnIfTooManyNonOptions();
        
        // For example, a value accepted by isSecurityGroupId goes to groupId and name stays null;
        // any other value is sent as a name.
        if (AuthRevBase.isSecurityGroupId(nameOrId)) {
            groupId = nameOrId;
        } else {
            name = nameOrId;
        }
        
        RequestResultPair< Boolean > rsp = jec2.deleteSecurityGroup(name, groupId);
        if( rsp.getResponse() ) {
            // If successfully deleted, return success
            out.output( System.out, rsp.getResponse() );
            out.printRequestId( System.out, rsp );
            return true;
        } else {
            // On a false response nothing is printed, not even the request ID, and the command
            // reports failure.
            return false;
        }
    }

    public static void main(String[] args) {
        new DeleteGroup(args).invoke();
    }
}
