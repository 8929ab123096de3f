// Stand-in for the vendor SDK's EC2 model class TerminateInstancesResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class TerminateInstancesResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<InstanceStateChange> terminatingInstances;

    public List<InstanceStateChange> getTerminatingInstances() { return terminatingInstances; }
    public TerminateInstancesResult withTerminatingInstances(List<InstanceStateChange> terminatingInstances) { this.terminatingInstances = terminatingInstances; return this; }
}
