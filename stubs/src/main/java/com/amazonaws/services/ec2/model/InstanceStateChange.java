// Stand-in for the vendor SDK's EC2 model class InstanceStateChange (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Unlike the SDK class, equals and hashCode aren't overridden; instances compare by identity.
 */
public class InstanceStateChange implements Serializable {
    private static final long serialVersionUID = 1L;
    private String instanceId;
    private InstanceState previousState;
    private InstanceState currentState;

    public String getInstanceId() { return instanceId; }
    public InstanceStateChange withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
    public InstanceState getPreviousState() { return previousState; }
    public InstanceStateChange withPreviousState(InstanceState previousState) { this.previousState = previousState; return this; }
    public InstanceState getCurrentState() { return currentState; }
    public InstanceStateChange withCurrentState(InstanceState currentState) { this.currentState = currentState; return this; }
}
