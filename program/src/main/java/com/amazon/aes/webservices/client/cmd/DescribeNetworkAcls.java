/*
 * Implements ec2-describe-network-acls (ec2dnacl). It registers the -F filter option and parses
 * the arguments. In invokeOnline it runs the base non-option check, then sends one
 * describeNetworkAcls request with the positional ACL IDs and the filters. The whole result list
 * goes to the outputter in one call, followed by the request ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.NetworkAclDescription;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DescribeNetworkAcls extends BaseCmd {

    /**
     * The long command name is kept as a constant and passed to the base constructor beside the
     * short name.
     */
    private static final String ec2_describe_network_acls = "ec2-describe-network-acls";
    
    public DescribeNetworkAcls(final String[] args) {
        super("ec2dnacl", ec2_describe_network_acls);
        init(getOptions());
        parseOpts(args);
    }

    @SuppressWarnings("static-access")
    protected Options getOptions() {
        Options o = new Options();

        // OptionBuilder is stateful. Each option is actually created by a call to OptionBuilder.create()
        OptionBuilder.withLongOpt("filter");
        // hasArgs lets -F accept several values after one flag.
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("FILTER");
        OptionBuilder.withDescription("Add a filter criterion for the result-set.");

        o.addOption(OptionBuilder.create("F"));

        return o;
    }

    @Override
    public String getOptionString() {
        return "[NETWORK_ACL [NETWORK_ACL [...]]]";
    }

    @Override
    public void printDescription() {
        super.printDescription();

        System.out.println("     Describe either all network ACLs belonging to a user, or specific ACLs designated by IDs.");
        System.out.println("     NETWORK_ACL is the id(s) of the Network ACL(s) to describe.");
    }

    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("filter");
    }

    @Override
    protected boolean invokeOnline(   final Jec2             jec2, 
                                      final Outputter        out    ) throws Exception {
        
        // The base-class check runs first, so anything it prints comes before the results.
        warnIfTooManyNonOptions();
        
        RequestResultPair<List<NetworkAclDescription>>  results = jec2.describeNetworkAcls( getNonOptions(), getFilters( true  ) );

        // Unlike the other describe commands here, the list is printed by a single outputter call
        // rather than one call per item.
        out.outputNetworkAclDescriptions(  System.out, results.getResponse() );
                
        // The request ID is printed once, after the ACL listing.
        out.printRequestId(  System.out, results );

        return  true;
    }

    /**
     * Entry point: builds the command from the raw arguments and runs it through the base invoke.
     */
    public static void main(String[] args) {
        new DescribeNetworkAcls(args).invoke();
    }

}
