// Stand-in for the vendor SDK's EC2 model class PurchaseReservedInstancesOfferingResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class PurchaseReservedInstancesOfferingResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String reservedInstancesId;

    public String getReservedInstancesId() { return reservedInstancesId; }
    public PurchaseReservedInstancesOfferingResult withReservedInstancesId(String reservedInstancesId) { this.reservedInstancesId = reservedInstancesId; return this; }
}
