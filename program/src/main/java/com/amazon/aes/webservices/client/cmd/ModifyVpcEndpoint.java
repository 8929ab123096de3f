/*
 * Changes one VPC endpoint's route table associations and policy with a single modifyVpcEndpoint
 * call. The constructor declares the endpoint, add-route-table, remove-route-table, policy-file
 * and reset-policy options and then parses the arguments. invokeOnline asserts the endpoint option
 * and turns each optional option into a request argument, reading the policy through
 * readPolicyDocument. It then sends the call and prints the returned Boolean and the request ID.
 * An option that was not given is passed as null, not as an empty array or false.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class ModifyVpcEndpoint extends BaseCmd {
    

    private static final String VPC_ENDPOINT = "vpc-endpoint";
    /**
     * Descriptions are string arrays so that multi-line help text can be combined by
     * joinDescription; the reset description has two entries.
     */
    private static final String[] VPC_ENDPOINT_DESC = new String[] { "The ID of the VPC endpoint." };
    
    private static final String ADD_ROUTE_TABLES = "add-route-tables";
    private static final String[] ADD_ROUTE_TABLES_DESC = new String[] { "One or more route tables IDs to associate with the endpoint." };
    
    private static final String REMOVE_ROUTE_TABLES = "remove-route-tables";
    private static final String[] REMOVE_ROUTE_TABLES_DESC = new String[] { "One or more route table IDs to disassociate from the endpoint." };
    
    private static final String POLICY_DOCUMENT = "policy-document-file";
    private static final String[] POLICY_DOCUMENT_DESC = new String[] { "Specifies the file containing the policy to associate with the endpoint." };
    
    private static final String RESET_POLICY_DOCUMENT = "reset-policy-document";
    private static final String[] RESET_POLICY_DOCUMENT_DESC = new String[] {  "Specify to reset the policy document to the default policy",
                                                                               "The default policy allows access to the endpoint service." };
    
    /**
     * Instantiates a new ModifyVpcEndpoint command.
     * 
     * @param args
     *            the args
     */
    public ModifyVpcEndpoint(String[] args) {
        super("ec2mve", "ec2-modify-vpc-endpoint");
        init(getOptions());
        parseOpts(args);
    }

    /**
     * Gets the command line options.
     * 
     * @return the options
     */
    private Options getOptions() {
        Options o = new Options();
        
        // Each with-call configures commons-cli's static OptionBuilder, and the following create
        // call consumes and resets it. The five groups below must therefore not be interleaved.
        OptionBuilder.withLongOpt(VPC_ENDPOINT);
        // hasArgs allows several values. invokeOnline reads this option with getOptionValue, but
        // reads the route table options with getOptionValues.
        OptionBuilder.hasArgs();
        OptionBuilder.withDescription(joinDescription(VPC_ENDPOINT_DESC));
        o.addOption(OptionBuilder.create("e"));
        
        OptionBuilder.withLongOpt(ADD_ROUTE_TABLES);
        OptionBuilder.hasArgs();
        OptionBuilder.withDescription(joinDescription(ADD_ROUTE_TABLES_DESC));
        o.addOption(OptionBuilder.create("a"));
        
        OptionBuilder.withLongOpt(REMOVE_ROUTE_TABLES);
        OptionBuilder.hasArgs();
        OptionBuilder.withDescription(joinDescription(REMOVE_ROUTE_TABLES_DESC));
        o.addOption(OptionBuilder.create("r"));
        
        OptionBuilder.withLongOpt(POLICY_DOCUMENT);
        OptionBuilder.hasArgs();
        OptionBuilder.withDescription(joinDescription(POLICY_DOCUMENT_DESC));
        o.addOption(OptionBuilder.create("p"));
        
        OptionBuilder.withLongOpt(RESET_POLICY_DOCUMENT);
        OptionBuilder.withDescription(joinDescription(RESET_POLICY_DOCUMENT_DESC));
        // Calling create with no argument gives the reset flag no short name, so it is used only
        // as --reset-policy-document. It has no hasArgs call, so it takes no value.
        o.addOption(OptionBuilder.create());
        
        return o;
    }
    
    @Override
    protected String getOptionString() {
        return "VPC_ENDPOINT (-a ROUTE_TABLE (-a ROUTE_TABLE)) (-r ROUTE_TABLE (-r ROUTE_TABLE)) (-p POLICY_DOCUMENT | --reset-policy-document)";
    }
    
    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Modifies attributes of a specified VPC endpoint. You can modify the policy associated with the endpoint, and you can add and remove route tables associated with the endpoint.");
    }
    
    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption(VPC_ENDPOINT);
        printOption(ADD_ROUTE_TABLES);
        printOption(REMOVE_ROUTE_TABLES);
        printOption(POLICY_DOCUMENT);
        printOption(RESET_POLICY_DOCUMENT);
    }
    
    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        
        // This is checked before any option value is read, so a missing endpoint is handled by
        // assertOptionSet before getOptionValue runs.
        assertOptionSet(VPC_ENDPOINT);
        
        String vpcEndpointId = getOptionValue(VPC_ENDPOINT);
        String[] addRouteTableIds = null;
        String[] removeRouteTableIds = null;
        String policyDocument = null;
        Boolean resetPolicy = null;
        
        if (isOptionSet(ADD_ROUTE_TABLES)) {
            addRouteTableIds = getOptionValues(ADD_ROUTE_TABLES);
        }
        if (isOptionSet(REMOVE_ROUTE_TABLES)) {
            removeRouteTableIds = getOptionValues(REMOVE_ROUTE_TABLES);
        }
        if (isOptionSet(POLICY_DOCUMENT)) {
            // The option value is passed to readPolicyDocument, and the request sends what that
            // call returns rather than the raw option value.
            policyDocument = readPolicyDocument(getOptionValue(POLICY_DOCUMENT));
        }
        
        if (isOptionSet(RESET_POLICY_DOCUMENT)) {
            // resetPolicy is either null or TRUE and never FALSE, so leaving the flag off passes
            // null rather than false.
            resetPolicy = Boolean.valueOf(true);
        }
        
        RequestResultPair<Boolean> rsp = jec2.modifyVpcEndpoint(
                vpcEndpointId,
                addRouteTableIds,
                removeRouteTableIds,
                policyDocument,
                resetPolicy);
        
        // The Boolean from the response is unboxed for output, and the request ID is printed after
        // it.
        out.output(System.out, (rsp.getResponse()).booleanValue());
        out.printRequestId(System.out, rsp);
        return true;
    }
    
    /**
     * Main.
     * 
     * @param args
     *            the args
     */
    public static void main(String[] args) {
        new ModifyVpcEndpoint(args).invoke();
    }
    
}
