/*
 * Holds one reserved-instances offering as the service lists it: its zone and instance type, its
 * term, its up-front and usage prices, its currency, tenancy and offering type, and its recurring
 * charges. The constructor sets every scalar field and starts recurringCharges as an empty list,
 * which callers fill afterwards. toString reports only the number of those charges.
 */
package com.amazon.aes.webservices.client;

import java.util.ArrayList;
import java.util.List;

public class ReservedInstancesOfferingDescription {

	public String reservedInstancesOfferingId;
	public String availabilityZone;
	public String instanceType;
	public long duration;
	public double fixedPrice;
	public double usagePrice;
	public String productDescription;
	/**
	 * Not a constructor parameter. It is non-null after construction, and callers add entries to
	 * it directly.
	 */
	public List<RecurringCharge> recurringCharges;
	public String currencyCode;
	public String instanceTenancy;
	public String offeringType;
	
	
   	/**
   	 * The first argument is stored in reservedInstancesOfferingId; every other argument maps to
   	 * the field of the same name.
   	 */
   	public ReservedInstancesOfferingDescription( String offeringId, String availabilityZone,
    		String instanceType, long duration, double fixedPrice, double usagePrice,
    		String productDescription, String currencyCode, String instanceTenancy, String offeringType) {
		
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
    	this.recurringCharges = new ArrayList<RecurringCharge>();
    	
    }
	
	/**
	 * Summarises the offering on one line. recurringCharges appears as its size, for example 2 for
	 * two charges, rather than the charges themselves.
	 */
	public String toString() {
		return "[" +
        "reservedInstancesOfferingId=" + this.reservedInstancesOfferingId +
        ", availabilityZone=" + this.availabilityZone +
        ", instanceType" + this.instanceType +
        ", duration" + this.duration +
        ", fixedPrice" + this.fixedPrice + 
        ", usagePrice" + this.usagePrice +
        ", productDescription" + this.productDescription +
        ", currencyCode=" + this.currencyCode +
        ", instanceTenancy=" + this.instanceTenancy +
        ", offeringType=" + this.offeringType +
        ", recurringCharges=" + this.recurringCharges.size() + 
        "]";
	}
	
	
}
