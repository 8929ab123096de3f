// Stand-in for the vendor SDK's EC2 model class ReservedInstancesOffering (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

/**
 * Withers only; the SDK class also has setters and field-by-field equals, hashCode and toString.
 */
public class ReservedInstancesOffering implements Serializable {
    private static final long serialVersionUID = 1L;
    private String reservedInstancesOfferingId;
    private String instanceType;
    private String availabilityZone;
    private Long duration;
    private Double fixedPrice;
    private Double usagePrice;
    private String productDescription;
    private String instanceTenancy;
    private String currencyCode;
    private String offeringType;
    private List<RecurringCharge> recurringCharges;
    private List<PricingDetail> pricingDetails;

    public String getReservedInstancesOfferingId() { return reservedInstancesOfferingId; }
    public ReservedInstancesOffering withReservedInstancesOfferingId(String reservedInstancesOfferingId) { this.reservedInstancesOfferingId = reservedInstancesOfferingId; return this; }
    public String getInstanceType() { return instanceType; }
    public ReservedInstancesOffering withInstanceType(String instanceType) { this.instanceType = instanceType; return this; }
    public String getAvailabilityZone() { return availabilityZone; }
    public ReservedInstancesOffering withAvailabilityZone(String availabilityZone) { this.availabilityZone = availabilityZone; return this; }
    public Long getDuration() { return duration; }
    public ReservedInstancesOffering withDuration(Long duration) { this.duration = duration; return this; }
    public Double getFixedPrice() { return fixedPrice; }
    public ReservedInstancesOffering withFixedPrice(Double fixedPrice) { this.fixedPrice = fixedPrice; return this; }
    public Double getUsagePrice() { return usagePrice; }
    public ReservedInstancesOffering withUsagePrice(Double usagePrice) { this.usagePrice = usagePrice; return this; }
    public String getProductDescription() { return productDescription; }
    public ReservedInstancesOffering withProductDescription(String productDescription) { this.productDescription = productDescription; return this; }
    public String getInstanceTenancy() { return instanceTenancy; }
    public ReservedInstancesOffering withInstanceTenancy(String instanceTenancy) { this.instanceTenancy = instanceTenancy; return this; }
    public String getCurrencyCode() { return currencyCode; }
    public ReservedInstancesOffering withCurrencyCode(String currencyCode) { this.currencyCode = currencyCode; return this; }
    public String getOfferingType() { return offeringType; }
    public ReservedInstancesOffering withOfferingType(String offeringType) { this.offeringType = offeringType; return this; }
    /**
     * When never set, both list getters return null here; the SDK getters create an empty list and
     * keep it, so code written against the SDK may skip a null check that this stub needs.
     */
    public List<RecurringCharge> getRecurringCharges() { return recurringCharges; }
    public ReservedInstancesOffering withRecurringCharges(List<RecurringCharge> recurringCharges) { this.recurringCharges = recurringCharges; return this; }
    public List<PricingDetail> getPricingDetails() { return pricingDetails; }
    public ReservedInstancesOffering withPricingDetails(List<PricingDetail> pricingDetails) { this.pricingDetails = pricingDetails; return this; }
}
