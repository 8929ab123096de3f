// Stand-in for the vendor SDK's EC2 model class DhcpConfiguration (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DhcpConfiguration implements Serializable {
    private static final long serialVersionUID = 1L;
    private String key;
    private List<String> values;

    public String getKey() { return key; }
    public DhcpConfiguration withKey(String key) { this.key = key; return this; }
    public List<String> getValues() { return values; }
    public DhcpConfiguration withValues(List<String> values) { this.values = values; return this; }
}
