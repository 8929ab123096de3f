// Stand-in for the vendor SDK's EC2 model class InstanceState (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class InstanceState implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer code;
    private String name;

    public Integer getCode() { return code; }
    public InstanceState withCode(Integer code) { this.code = code; return this; }
    public String getName() { return name; }
    public InstanceState withName(String name) { this.name = name; return this; }
}
