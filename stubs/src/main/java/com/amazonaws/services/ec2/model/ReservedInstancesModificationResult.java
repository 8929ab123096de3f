// Stand-in for the vendor SDK's EC2 model class ReservedInstancesModificationResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Withers only; the SDK class also has setters and field-by-field equals.
 */
public class ReservedInstancesModificationResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String reservedInstancesId;
    private ReservedInstancesConfiguration targetConfiguration;

    public String getReservedInstancesId() { return reservedInstancesId; }
    public ReservedInstancesModificationResult withReservedInstancesId(String reservedInstancesId) { this.reservedInstancesId = reservedInstancesId; return this; }
    public ReservedInstancesConfiguration getTargetConfiguration() { return targetConfiguration; }
    public ReservedInstancesModificationResult withTargetConfiguration(ReservedInstancesConfiguration targetConfiguration) { this.targetConfiguration = targetConfiguration; return this; }
}
