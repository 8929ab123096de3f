/*
 * Lists the AWS service names that can be given when creating a VPC endpoint. The command takes no
 * positional arguments, only the --max-results and --next-token paging options. invokeOnline pages
 * automatically and concatenates every page when neither option is given; otherwise it sends one
 * request with the caller's values. It then prints the collected names, the last next token and
 * the last request ID.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.Options;

public class DescribeVpcEndpointServices extends BaseCmd {
    
    /**
     * Instantiates a new DescribeVpcEndpointServices command.
     * 
     * @param args
     *            the args
     */
    public DescribeVpcEndpointServices(String[] args) {
        super("ec2dves", "ec2-describe-vpc-endpoint-services");
        init(getOptions());
        parseOpts(args);
    }
    
    @Override
    protected String getOptionString() {
        // This is empty because the command accepts no positional arguments.
        return "";
    }
    
    /**
     * Gets the command line options.
     * 
     * @return the options
     */
    private Options getOptions() {
        Options options = new Options();
        
        // describe-vpc-endpoint-services options
        options.addOption(createOptionWithArgs(null, "max-results", MAX_RESULTS_DESC, "MAX_RESULTS"));
        
        options.addOption(createOptionWithArgs(null, "next-token", NEXT_TOKEN_DESC, "NEXT_TOKEN"));
        return options;
    }
    
    @Override
    public void printDescription() {
        super.printDescription();
        System.out.println("     Describes all supported AWS services that can be " +
            "specified when creating a VPC endpoint.");
    }
    
    @Override
    public void printOptions() {
        super.printOptions(true);
        printOption("max-results");
        printOption("next-token");
    }
    
    @Override
    protected boolean invokeOnline(Jec2 jec2, Outputter out) throws Exception {
        Integer maxResults;
        try {
            // An unparsable page size falls back to null instead of failing the command, which
            // also enables automatic paging.
            maxResults = getOptionInteger("max-results");
        } catch (NumberFormatException e) {
            maxResults = null;
        }
        
        String nextToken = getOptionValue("next-token");
        RequestResultPair<List<String>> rsp;

        // With no options this is true, and the loop follows tokens until one is null or empty.
        // Passing --max-results 5 makes it false, so one request is sent and the returned token is
        // printed for reuse with --next-token.
        boolean automaticPaging = nextToken == null && maxResults == null;

        List<String> vpcEndpointServices = new ArrayList<String>();
        
        do {
            rsp = jec2.describeVpcEndpointServices(
                    maxResults,
                    nextToken);
            
            List<String> responseList = rsp.getResponse();
            vpcEndpointServices.addAll(responseList);
            
            nextToken = rsp.getNextToken();
            
        } while (automaticPaging && nextToken != null && !nextToken.isEmpty());

        out.outputVpcEndpointServices(System.out, vpcEndpointServices);
        out.printNextToken(System.out, nextToken);
        // rsp holds the last response, so the printed request ID belongs to the final page only.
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
        new DescribeVpcEndpointServices(args).invoke();
    }

}
