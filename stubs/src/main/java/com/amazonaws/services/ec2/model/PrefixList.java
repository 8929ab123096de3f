// Stand-in for the vendor SDK's EC2 model class PrefixList (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class PrefixList implements Serializable {
    private static final long serialVersionUID = 1L;
    private String prefixListId;
    private String prefixListName;
    private List<String> cidrs;

    public String getPrefixListId() { return prefixListId; }
    public PrefixList withPrefixListId(String prefixListId) { this.prefixListId = prefixListId; return this; }
    public String getPrefixListName() { return prefixListName; }
    public PrefixList withPrefixListName(String prefixListName) { this.prefixListName = prefixListName; return this; }
    /**
     * Returns null while unset, where the SDK getter returns an empty list.
     */
    public List<String> getCidrs() { return cidrs; }
    public PrefixList withCidrs(List<String> cidrs) { this.cidrs = cidrs; return this; }
}
