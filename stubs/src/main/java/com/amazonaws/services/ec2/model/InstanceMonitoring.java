// Stand-in for the vendor SDK's EC2 model class InstanceMonitoring (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Equality is by identity here, whereas the SDK compares field values.
 */
public class InstanceMonitoring implements Serializable {
    private static final long serialVersionUID = 1L;
    private String instanceId;
    private Monitoring monitoring;

    public String getInstanceId() { return instanceId; }
    public InstanceMonitoring withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
    public Monitoring getMonitoring() { return monitoring; }
    public InstanceMonitoring withMonitoring(Monitoring monitoring) { this.monitoring = monitoring; return this; }
}
