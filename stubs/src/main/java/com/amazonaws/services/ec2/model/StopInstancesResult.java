// Stand-in for the vendor SDK's EC2 model class StopInstancesResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class StopInstancesResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<InstanceStateChange> stoppingInstances;

    public List<InstanceStateChange> getStoppingInstances() { return stoppingInstances; }
    public StopInstancesResult withStoppingInstances(List<InstanceStateChange> stoppingInstances) { this.stoppingInstances = stoppingInstances; return this; }
}
