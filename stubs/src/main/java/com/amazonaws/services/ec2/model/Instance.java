// Stand-in for the vendor SDK's EC2 model class Instance (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class Instance implements Serializable {
    private static final long serialVersionUID = 1L;
    private String instanceId;

    public String getInstanceId() { return instanceId; }
    public Instance withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
}
