// Stand-in for the vendor SDK's EC2 model class InstanceExportDetails (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * There are no set-methods and no field-based equals, unlike the SDK class.
 */
public class InstanceExportDetails implements Serializable {
    private static final long serialVersionUID = 1L;
    private String instanceId;
    private String targetEnvironment;

    public String getInstanceId() { return instanceId; }
    public InstanceExportDetails withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
    public String getTargetEnvironment() { return targetEnvironment; }
    public InstanceExportDetails withTargetEnvironment(String targetEnvironment) { this.targetEnvironment = targetEnvironment; return this; }
}
