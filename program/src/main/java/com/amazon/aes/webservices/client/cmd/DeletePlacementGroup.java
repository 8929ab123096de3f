/*
 * Deletes one placement group named by the positional argument. invokeOnline reads the name
 * through getPlacementGroupName, which enforces exactly one name. It then calls
 * deletePlacementGroup and prints the group with the word "deleted" and the request ID. The
 * command reports success without inspecting the boolean response.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.Options;

/**
 * Command used to delete placement groups.
 */
public class DeletePlacementGroup extends BaseCmd {

    public DeletePlacementGroup( String[] args ) {
        super( "ec2delpgrp", "ec2-delete-placement-group" );
        init( getOptions() );
        parseOpts( args );
    }

    @Override
    protected String getOptionString()
    {
        return "GROUP_NAME";
    }

    private Options getOptions() {
        Options o = new Options();
        return o;
    }

    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println( "     Deletes a placement group with the name GROUP_NAME" );
    }

    @Override
    public void printOptions()
    {
        // The false argument is passed on to BaseCmd.printOptions; this command adds no options of
        // its own.
        super.printOptions( false );
    }
        

    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        validateParameters();
        String groupName = getPlacementGroupName(); 
        RequestResultPair<Boolean> rsp = jec2.deletePlacementGroup(groupName);

        // Printed regardless of the response value.
        out.outputPlacementGroup( System.out, groupName, "deleted" );
        out.printRequestId(System.out, rsp);
        return true;
    }
    
    /**
     * Performs no checks; the argument count is enforced in getPlacementGroupName instead.
     */
    protected void validateParameters() {
    }

    protected void parseOpts( String[] args )
    {
        super.parseOpts( args );
    }
    
    public static void main(String[] args) {
        new DeletePlacementGroup(args).invoke();
    }
    
    /**
     * Accepts exactly one name. For example, zero arguments throws "A placement group must be
     * specified", two throws "Only one placement group may be specified.", and one returns that
     * name.
     */
    protected String getPlacementGroupName() {
        String[] groupNames = this.getNonOptions(); 
        if( groupNames.length == 0 ) throw new InvalidArgumentCombination( "A placement group must be specified" );
        if( groupNames.length > 1 ) throw new InvalidArgumentCombination( "Only one placement group may be specified." );
        return groupNames[0];
    }
    
}
