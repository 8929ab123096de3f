// Stand-in for the vendor SDK's EC2 model class PurchaseReservedInstancesOfferingRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Unlike the SDK class, this stub defines no equals, hashCode or toString, so equality is by
 * identity.
 */
public class PurchaseReservedInstancesOfferingRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<PurchaseReservedInstancesOfferingRequest> {
    private static final long serialVersionUID = 1L;
    private String reservedInstancesOfferingId;
    private Integer instanceCount;
    private ReservedInstanceLimitPrice limitPrice;

    public String getReservedInstancesOfferingId() { return reservedInstancesOfferingId; }
    public PurchaseReservedInstancesOfferingRequest withReservedInstancesOfferingId(String reservedInstancesOfferingId) { this.reservedInstancesOfferingId = reservedInstancesOfferingId; return this; }
    public Integer getInstanceCount() { return instanceCount; }
    public PurchaseReservedInstancesOfferingRequest withInstanceCount(Integer instanceCount) { this.instanceCount = instanceCount; return this; }
    public ReservedInstanceLimitPrice getLimitPrice() { return limitPrice; }
    public PurchaseReservedInstancesOfferingRequest withLimitPrice(ReservedInstanceLimitPrice limitPrice) { this.limitPrice = limitPrice; return this; }
}
