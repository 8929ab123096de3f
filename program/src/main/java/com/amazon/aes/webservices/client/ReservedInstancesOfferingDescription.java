/*
 * Holds one reserved instances offering with public fields: ids, zone, instance type, duration,
 * fixed and usage prices, product, currency, tenancy, offering type, recurring charges and price
 * details, all set by the single constructor.
 */
package com.amazon.aes.webservices.client;

import java.util.List;

public class ReservedInstancesOfferingDescription
{
  public String reservedInstancesOfferingId;
  public String availabilityZone;
  public String instanceType;
  public long duration;
  public double fixedPrice;
  public double usagePrice;
  public String productDescription;
  public String currencyCode;
  public String instanceTenancy;
  public String offeringType;
  public List<RecurringCharge> recurringCharges;
  public List<PricingDetailDescription> priceDetails;

  public ReservedInstancesOfferingDescription(String offeringId, String availabilityZone, String instanceType, long duration, double fixedPrice, double usagePrice, String productDescription, String currencyCode, String instanceTenancy, String offeringType, List<RecurringCharge> charges, List<PricingDetailDescription> priceDetails)
  {
    // The offeringId parameter is stored under the longer name reservedInstancesOfferingId, and
    // charges under recurringCharges.
    this.reservedInstancesOfferingId = offeringId;
    this.availabilityZone = availabilityZone;
    this.instanceType = instanceType;
    this.duration = duration;
    this.fixedPrice = fixedPrice;
    this.usagePrice = usagePrice;
    this.productDescription = productDescription;
    this.currencyCode = currencyCode;
    this.instanceTenancy = instanceTenancy;
    this.offeringType = offeringType;
    this.recurringCharges = charges;
    this.priceDetails = priceDetails;
  }

  /**
   * Prints only the number of recurring charges, not their contents, so recurringCharges must be
   * non-null here; priceDetails is not printed.
   */
  public String toString() {
    return "[reservedInstancesOfferingId=" + this.reservedInstancesOfferingId + ", availabilityZone=" + this.availabilityZone + ", instanceType" + this.instanceType + ", duration" + this.duration + ", fixedPrice" + this.fixedPrice + ", usagePrice" + this.usagePrice + ", productDescription" + this.productDescription + ", currencyCode=" + this.currencyCode + ", instanceTenancy=" + this.instanceTenancy + ", offeringType=" + this.offeringType + ", recurringCharges=" + this.recurringCharges.size() + "]";
  }
}
