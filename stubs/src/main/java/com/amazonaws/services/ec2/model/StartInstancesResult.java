// Stand-in for the vendor SDK's EC2 model class StartInstancesResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class StartInstancesResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<InstanceStateChange> startingInstances;

    public List<InstanceStateChange> getStartingInstances() { return startingInstances; }
    public StartInstancesResult withStartingInstances(List<InstanceStateChange> startingInstances) { this.startingInstances = startingInstances; return this; }
}
