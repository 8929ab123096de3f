/*
 * Command-line tool that changes the create-volume-permission attribute of one snapshot, granting
 * it with --add or revoking it with --remove for account IDs or all. getOptions registers the -c
 * flag and the -a and -r options. invokeOnline reads the snapshot ID and attribute through the
 * inherited SnapshotAttributeBaseCmd helpers and adds an add/remove operation type only for list
 * attributes. It then sends modifySnapshotAttribute and prints the result only when the service
 * reports success.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazon.aes.webservices.client.SnapshotAttribute;
import com.amazon.aes.webservices.client.SnapshotListAttribute;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Implementation for modify snapshot attribute.
 * 
 * It can be ran with create volume permission or remove volume permission
 * based on the request
 */
public class ModifySnapshotAttribute extends SnapshotAttributeBaseCmd {

    private static final String[] REMOVE_DESC = new String[] {
            "Remove a stated attribute, e.g create volume permissions, from the ENTITY", 
            "specified. Valid ENTITY values are:", 
            "  AWS Account ID:  User ID to lose stated snapshot attribute.", 
            "  all:             All users to lose the stated snapshot attribute."
    };
    
    /**
     * Help argument name; it shows that --remove may be repeated, since the option takes multiple
     * values.
     */
    private static final String REMOVE_ARG = "ENTITY [--remove ENTITY...]";
        
    private static final String[] ADD_DESC = new String[] {
             "Add a stated attribute, e.g create volume permissions, to the specified", 
             "ENTITY. Valid ENTITY values are:", 
             "  AWS Account ID:  User ID to receive stated snapshot attribute.", 
             "  all:             All users to receive the stated snapshot attribute."
     };
    
    private static final String ADD_ARG = "ENTITY [--add ENTITY...]";
    
    private static final String[] CREATE_VOLUME_PERMISSION_DESC = new String[] {
            "Used together with the --add or --remove flags to, respectively,",
            "grant or revoke create volume permissions on the specified snapshot for",
            "the specified ENTITY."
    };
    
    /**
     * Passed to assertOnlyOneOptionSet as the attribute selectors; create-volume-permission is its
     * single entry.
     */
    private static final String[] MODIFY_ATTRIBUTE_ARGS = new String[] {
        "create-volume-permission"
    }; 
    
    public ModifySnapshotAttribute(String[] args) {
        super("ec2msnapatt", "ec2-modify-snapshot-attribute");
        init(getOptions());
        parseOpts(args);
    }

    /**
     * Returns the set of options for this command that aren't required.
     */
    private Options getOptions() {
        Options result = new Options();
        
        // Create volume permission
        OptionBuilder.withLongOpt("create-volume-permission");
        // -c takes no argument; it is a flag that selects the attribute, while -a or -r carry the
        // entities.
        OptionBuilder.withDescription(joinDescription(CREATE_VOLUME_PERMISSION_DESC));
        result.addOption(OptionBuilder.create("c"));
        
        // Add an attribute
        OptionBuilder.withLongOpt("add");
        // hasArgs lets --add accept several entities in one use or across repeated uses, and
        // --remove below works the same way.
        OptionBuilder.hasArgs();
        OptionBuilder.withDescription(joinDescription(ADD_DESC));
        OptionBuilder.withArgName(ADD_ARG);
        result.addOption(OptionBuilder.create("a"));
        
        // Remove an attribute
        OptionBuilder.withLongOpt("remove");
        OptionBuilder.hasArgs();
        OptionBuilder.withDescription(joinDescription(REMOVE_DESC));
        OptionBuilder.withArgName(REMOVE_ARG);
        result.addOption(OptionBuilder.create("r"));

        return result;
    }
    
    /**
     * Gets the option string that should be displayed in the usage
     * for the command.  Returns SNAPSHOT -c ( -a ENTITY | -r ENTITY )
     * 
     */
    @Override
    protected String getOptionString() {
        return "SNAPSHOT -c ( -a ENTITY | -r ENTITY )";
    }
    
	@Override
	public void printOptions() {
		super.printOptions(true);
		printOption("create-volume-permission");
		printOption("add");
		printOption("remove");		
	}
	
	@Override
	public void printDescription() {
        super.printDescription();
        System.out.println("     Modify an attribute on a snapshot. The SNAPSHOT parameter is the ID of");
        System.out.println("     the snapshot for which to modify an attribute.");
	}
    
    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        String snapshotId = getSnapshotId();
        // The attribute selector is checked before the attribute is built from the options.
        assertOnlyOneOptionSet(MODIFY_ATTRIBUTE_ARGS);
        SnapshotAttribute attribute = getSnapshotAttribute(jec2);
        // Stays null for attributes that are not lists, and the null is then passed to
        // modifySnapshotAttribute.
        SnapshotListAttribute.SnapshotListAttributeOperationType operationType = null;
        if (attribute instanceof SnapshotListAttribute) {
            operationType = getAttributeListOperationType();
        }
        
        RequestResultPair<Boolean> rsp = jec2.modifySnapshotAttribute(snapshotId, attribute, operationType);
        // Details are printed only on a true response. The request ID is printed either way, and
        // the response becomes the command's success result.
        if (rsp.getResponse()) {
            out.output(System.out, snapshotId, attribute, operationType);
        }
        out.printRequestId(System.out, rsp);
        return rsp.getResponse();
    }
    
    public static void main(String[] args) {
        new ModifySnapshotAttribute(args).invoke();
    }
}
