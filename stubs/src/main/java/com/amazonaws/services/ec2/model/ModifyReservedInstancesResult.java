// Stand-in for the vendor SDK's EC2 model class ModifyReservedInstancesResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class ModifyReservedInstancesResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String reservedInstancesModificationId;

    public String getReservedInstancesModificationId() { return reservedInstancesModificationId; }
    public ModifyReservedInstancesResult withReservedInstancesModificationId(String reservedInstancesModificationId) { this.reservedInstancesModificationId = reservedInstancesModificationId; return this; }
}
