/*
 * Lists prefix lists, optionally narrowed by IDs given as positional arguments and by filters. It
 * either collects every page automatically or returns a single page under caller-set paging.
 * invokeOnline picks the mode once before the loop. When neither --max-results nor --next-token is
 * given, it keeps requesting pages with the returned token and concatenates them; otherwise it
 * sends exactly one request. Afterwards it prints the gathered prefix lists, the final next token
 * and the request ID of the last response.
 */
package com.amazon.aes.webservices.client.cmd;

import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.RequestResultPair;
import com.amazonaws.services.ec2.model.PrefixList;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class DescribePrefixLists extends BaseCmd {
    
    /**
     * Instantiates a new DescribePrefixLists command.
     * 
     * @param args
     *            the args
     */
    public DescribePrefixLists(String[] args) {
        super("ec2dpl", "ec2-describe-prefix-lists");
        init(getOptions());
        parseOpts(args);
    }
    
    @Override
    protected String getOptionString() {
        return "PREFIXLIST [, PREFIXLIST] [--filter NAME=VALUE, ..] ";
    }
    
    /**
     * Gets the command line options.
     * 
     * @return the options
     */
    private Options getOptions() {
        Options options = new Options();
        
        // describe-prefix-lists options
        
        // Filter option for prefix list filters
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
        System.out.println("     Describes available prefix lists. A prefix list is required for " +
            "creating an outbound security group rule that allows traffic from a VPC to access" +
            " an AWS service through a VPC endpoint.");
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
        String[] prefixListIds = getNonOptions();
        
        Integer maxResults;
        try {
            // A max-results value that fails to parse is caught and treated as absent, which also
            // turns automatic paging on below. For example, --max-results abc with no token pages
            // through everything.
            maxResults = getOptionInteger("max-results");
        } catch (NumberFormatException e) {
            maxResults = null;
        }
        
        String nextToken = getOptionValue("next-token");
        RequestResultPair<List<PrefixList>> rsp;
        
        // A supplied token or page size means the caller is paging by hand. In that case the
        // do-while runs once, because its condition starts with this flag.
        boolean automaticPaging = nextToken == null && maxResults == null;
        
        List<PrefixList> prefixLists = new ArrayList<PrefixList>();
        
        do {
            rsp = jec2.describePrefixLists(
                    prefixListIds,
                    getFilters(true),
                    maxResults,
                    nextToken);
            
            List<PrefixList> responseList = rsp.getResponse();
            prefixLists.addAll(responseList);
            
            // rsp and nextToken are overwritten on each pass, so after the loop they describe the
            // last page only.
            nextToken = rsp.getNextToken();
            
        } while (automaticPaging && nextToken != null && !nextToken.isEmpty());
        
        out.outputPrefixLists(System.out, prefixLists);
        // In manual mode this is the token that lets the caller fetch the next page. After
        // automatic paging it is null or empty.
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
        new DescribePrefixLists(args).invoke();
    }

}
