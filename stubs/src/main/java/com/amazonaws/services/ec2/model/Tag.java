// Stand-in for the vendor SDK's EC2 model class Tag (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class Tag implements Serializable {
    private static final long serialVersionUID = 1L;
    private String key;
    private String value;

    public String getKey() { return key; }
    public Tag withKey(String key) { this.key = key; return this; }
    public String getValue() { return value; }
    public Tag withValue(String value) { this.value = value; return this; }
}
