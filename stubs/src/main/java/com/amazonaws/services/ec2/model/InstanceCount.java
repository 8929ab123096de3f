// Stand-in for the vendor SDK's EC2 model class InstanceCount (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class InstanceCount implements Serializable {
    private static final long serialVersionUID = 1L;
    private String state;
    private Integer instanceCount;

    public String getState() { return state; }
    public InstanceCount withState(String state) { this.state = state; return this; }
    public Integer getInstanceCount() { return instanceCount; }
    public InstanceCount withInstanceCount(Integer instanceCount) { this.instanceCount = instanceCount; return this; }
}
