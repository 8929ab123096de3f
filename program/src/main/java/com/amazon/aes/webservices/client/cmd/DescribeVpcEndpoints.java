/*
 * Lists VPC endpoints, narrowed by endpoint IDs given as positional arguments and by --filter
 * criteria. With neither --max-results nor --next-token set, invokeOnline follows next tokens and
 * concatenates every page before printing. With either option set, it sends one request so the
 * caller can page manually. The gathered endpoints are printed together, followed by the final
 * next token and the request ID of the last response.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazonaws.services.ec2.model.VpcEndpoint;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DescribeVpcEndpoints extends BaseCmd {
    
    /**
     * Instantiates a new DescribeVpcEndpoints command.
     * 
     * @param args
     *            the args
     */
    public DescribeVpcEndpoints(String[] args) {
        super("ec2dve", "ec2-describe-vpc-endpoints");
        init(getOptions());
        parseOpts(args);
    }
    
    @Override
    protected String getOptionString() {
        return "VPC_ENDPOINT [, VPC_ENDPOINT] [--filter NAME=VALUE, ..] ";
    }
    
    /**
     * Gets the command line options.
     * 
     * @return the options
     */
    private Options getOptions() {
        Options options = new Options();
        
        // describe-vpc-endpoints options
        
        // Filter option for VPC endpoint filters
        OptionBuilder.withLongOpt("filter");
        OptionBuilder.hasArgs();
        OptionBuilder.withArgName("FILTER");
        OptionBuilder.withDescription("Add a filter criterion for the result-set.");
        options.addOption(OptionBuilder.create("F"));
        
        options.addOption(createOptionWithArgs(null, "max-results", MAX_RESULTS_DESC, "MAX_RESULTS"));
        
        options.addOption(createOptionWithArgs(null, "next-token", NEXT_TOKEN_DESC, "NEXT_TOKEN"));
        return options;
    }
    
    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Describes one or more of your VPC endpoints.");
    }
    
    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("filter");
        printOption("max-results");
        printOption("next-token");
    }
    
    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        // The same ID array from getNonOptions is passed unchanged to every page request.
        String[] vpcEndpointids = getNonOptions();
        Integer maxResults;
        try {
            // A value that does not parse leaves maxResults null, just as omitting the option
            // would.
            maxResults = getOptionInteger("max-results");
        } catch (NumberFormatException e) {
            maxResults = null;
        }
        
        String nextToken = getOptionValue("next-token");
        RequestResultPair<List<VpcEndpoint>> rsp;
        
        // The paging mode is fixed before the loop and is true only when both values are null. In
        // manual mode the do-while runs once, because its condition starts with this flag.
        boolean automaticPaging = nextToken == null && maxResults == null;
        
        List<VpcEndpoint> vpcEndpoints = new ArrayList<VpcEndpoint>();
        
        do {
            rsp = jec2.describeVpcEndpoints(
                    vpcEndpointids,
                    getFilters(true),
                    maxResults,
                    nextToken);
            
            List<VpcEndpoint> responseList = rsp.getResponse();
            // Pages are accumulated in order, and printing starts only after the loop. If a
            // request throws partway through, nothing from the earlier pages is printed.
            vpcEndpoints.addAll(responseList);
            
            nextToken = rsp.getNextToken();
            
        } while (automaticPaging && nextToken != null && !nextToken.isEmpty());
        
        out.outputVpcEndpoints(System.out, vpcEndpoints);
        // After automatic paging this is null or empty. In manual mode it is the token to pass
        // back with --next-token.
        out.printNextToken(System.out, nextToken);
        out.printRequestId(System.out, rsp);
        
        return true;
    }
    
    @Override
    protected void parseOpts(String[] args) {
        super.parseOpts(args);
    }
    
    /**
     * Main.
     * 
     * @param args
     *            the args
     */
    public static void main(String[] args) {
        new DescribeVpcEndpoints(args).invoke();
    }
    
}
