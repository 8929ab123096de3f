// Stand-in for the vendor SDK's EC2 model class ReservedInstances (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Withers only; the SDK class also has setters and field-by-field equals, hashCode and toString.
 */
public class ReservedInstances implements Serializable {
    private static final long serialVersionUID = 1L;
    private String reservedInstancesId;
    private String instanceType;
    private String availabilityZone;
    private Date start;
    private Date end;
    private Long duration;
    private Double fixedPrice;
    private Double usagePrice;
    private Integer instanceCount;
    private String productDescription;
    private String state;
    private String instanceTenancy;
    private String currencyCode;
    private String offeringType;
    private List<RecurringCharge> recurringCharges;

    public String getReservedInstancesId() { return reservedInstancesId; }
    public ReservedInstances withReservedInstancesId(String reservedInstancesId) { this.reservedInstancesId = reservedInstancesId; return this; }
    public String getInstanceType() { return instanceType; }
    public ReservedInstances withInstanceType(String instanceType) { this.instanceType = instanceType; return this; }
    public String getAvailabilityZone() { return availabilityZone; }
    public ReservedInstances withAvailabilityZone(String availabilityZone) { this.availabilityZone = availabilityZone; return this; }
    public Date getStart() { return start; }
    public ReservedInstances withStart(Date start) { this.start = start; return this; }
    public Date getEnd() { return end; }
    public ReservedInstances withEnd(Date end) { this.end = end; return this; }
    public Long getDuration() { return duration; }
    public ReservedInstances withDuration(Long duration) { this.duration = duration; return this; }
    public Double getFixedPrice() { return fixedPrice; }
    public ReservedInstances withFixedPrice(Double fixedPrice) { this.fixedPrice = fixedPrice; return this; }
    public Double getUsagePrice() { return usagePrice; }
    public ReservedInstances withUsagePrice(Double usagePrice) { this.usagePrice = usagePrice; return this; }
    public Integer getInstanceCount() { return instanceCount; }
    public ReservedInstances withInstanceCount(Integer instanceCount) { this.instanceCount = instanceCount; return this; }
    public String getProductDescription() { return productDescription; }
    public ReservedInstances withProductDescription(String productDescription) { this.productDescription = productDescription; return this; }
    public String getState() { return state; }
    public ReservedInstances withState(String state) { this.state = state; return this; }
    public String getInstanceTenancy() { return instanceTenancy; }
    public ReservedInstances withInstanceTenancy(String instanceTenancy) { this.instanceTenancy = instanceTenancy; return this; }
    public String getCurrencyCode() { return currencyCode; }
    public ReservedInstances withCurrencyCode(String currencyCode) { this.currencyCode = currencyCode; return this; }
    public String getOfferingType() { return offeringType; }
    public ReservedInstances withOfferingType(String offeringType) { this.offeringType = offeringType; return this; }
    /**
     * When never set, this returns null; the SDK getter creates an empty list and keeps it, so
     * code written against the SDK may skip a null check that this stub needs.
     */
    public List<RecurringCharge> getRecurringCharges() { return recurringCharges; }
    public ReservedInstances withRecurringCharges(List<RecurringCharge> recurringCharges) { this.recurringCharges = recurringCharges; return this; }
}
