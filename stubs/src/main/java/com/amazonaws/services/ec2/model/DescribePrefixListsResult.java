// Stand-in for the vendor SDK's EC2 model class DescribePrefixListsResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribePrefixListsResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<PrefixList> prefixLists;
    private String nextToken;

    /**
     * This getter gives null when unset, unlike the SDK's empty list.
     */
    public List<PrefixList> getPrefixLists() { return prefixLists; }
    public DescribePrefixListsResult withPrefixLists(List<PrefixList> prefixLists) { this.prefixLists = prefixLists; return this; }
    public String getNextToken() { return nextToken; }
    public DescribePrefixListsResult withNextToken(String nextToken) { this.nextToken = nextToken; return this; }
}
