// Stand-in for the vendor SDK's EC2 model class PrefixListId (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class PrefixListId implements Serializable {
    private static final long serialVersionUID = 1L;
    private String prefixListId;

    public String getPrefixListId() { return prefixListId; }
    public PrefixListId withPrefixListId(String prefixListId) { this.prefixListId = prefixListId; return this; }
}
