// Stand-in for the vendor SDK's EC2 model class UnmonitorInstancesResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class UnmonitorInstancesResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<InstanceMonitoring> instanceMonitorings;

    public List<InstanceMonitoring> getInstanceMonitorings() { return instanceMonitorings; }
    public UnmonitorInstancesResult withInstanceMonitorings(List<InstanceMonitoring> instanceMonitorings) { this.instanceMonitorings = instanceMonitorings; return this; }
}
