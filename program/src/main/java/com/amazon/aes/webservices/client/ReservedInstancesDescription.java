/*
 * Holds one purchased reserved-instances record: what it covers, its term and prices, its start
 * and end, how many instances it covers, its state, currency, tenancy, offering type and tags.
 * Unlike the offering record, it also carries start, end, instance count and state. toString gives
 * a one-line summary that omits several fields.
 */
package com.amazon.aes.webservices.client;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReservedInstancesDescription {

	
	public String reservedInstancesId;
	public String availabilityZone;
	public String instanceType;
	/**
	 * The term length is stored as a plain long; nothing here converts or checks its unit.
	 */
	public long duration;
	public double fixedPrice;
	public double usagePrice;
	public String productDescription;
	public Calendar start;
	public Calendar end;
	/**
	 * The number of instances covered, stored as passed with no range check.
	 */
	public int instanceCount;
	public List<RecurringCharge> recurringCharges;
	public String state;
	public String currencyCode;
	public String instanceTenancy;
	public String offeringType;
	/**
	 * Stored by reference from the constructor. It is null if the caller passes null.
	 */
	public List<ResourceTagDescription> tags;
    
    
   	/**
   	 * optionId is stored as reservedInstancesId, optionStart as start and optionEnd as end.
   	 * recurringCharges is not a parameter: it always starts as an empty, non-null list for the
   	 * caller to fill.
   	 */
   	public ReservedInstancesDescription( String optionId, String availabilityZone, String instanceType,
	    		long duration, double fixedPrice, double usagePrice,
	    		String productDescription, Calendar optionStart, Calendar optionEnd, int instanceCount, 
	    		String currencyCode, String instanceTenancy, String state, String offeringType, List<ResourceTagDescription> tags ) {
    	// The parameter order (currencyCode, instanceTenancy, state, offeringType) differs from
    	// the field order, so callers must match the signature, not the declarations.
    	this.reservedInstancesId = optionId;
    	this.availabilityZone = availabilityZone;
    	this.instanceType = instanceType;
    	this.duration = duration;
    	this.fixedPrice = fixedPrice;
    	this.usagePrice = usagePrice;
    	this.productDescription = productDescription;
    	this.start = optionStart;
    	this.end = optionEnd;
    	this.instanceCount = instanceCount;
    	this.state = state;
    	this.currencyCode = currencyCode;
    	this.instanceTenancy = instanceTenancy;
    	this.offeringType = offeringType;
    	this.recurringCharges = new ArrayList<RecurringCharge>();
    	this.tags = tags;
    }
	
	/**
	 * Uses the label instanceReservationId for reservedInstancesId. end, offeringType and tags are
	 * not shown, and recurringCharges appears only as its count.
	 */
	public String toString() {
		return "[" +
        "instanceReservationId=" + this.reservedInstancesId +
        ", availabilityZone=" + this.availabilityZone +
        ", instanceType" + this.instanceType +
        ", duration" + this.duration +
        ", fixedPrice" + this.fixedPrice + 
        ", usagePrice" + this.usagePrice +
        ", productDescription" + this.productDescription +
        ", start" + this.start+
        ", instanceCount" + this.instanceCount +
        ", state" + this.state +
        ", currencyCode=" + this.currencyCode +
        ", instanceTenancy="+ this.instanceTenancy +
        ", recurringCharges="+ this.recurringCharges.size() +
    	"]";
    }
	

}
