/*
 * Holds one spot instance request as the service reports it: its price, id, state, fault details,
 * type, the instance and groups involved, its time bounds, the launch specification, its tags and
 * its launched zone. The constructor stores every argument as given. toString renders the record
 * on one line and formats the three dates through a single formatter shared by the class.
 */
package com.amazon.aes.webservices.client;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SpotInstanceRequestDescription {
    /**
     * One formatter is shared by every object of this class. The pattern has no zone and no
     * fraction of a second, so times print in the JVM default zone to whole seconds.
     */
    private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    /**
     * The price is held as text, as received, and is not parsed to a number.
     */
    public String price;
    public String spotInstanceRequestId;
    public String state;
    public String faultCode;
    public String faultMessage;
    public String type;
    public String instanceId;
    public String launchGroup;
    public String availabilityZoneGroup;
    /**
     * createTime, validUntil and holdUntil may each be null. toString prints an empty value for a
     * null date instead of formatting it.
     */
    public Date createTime;
    public Date validUntil;
    public Date holdUntil;
    public String productDescription;
    public LaunchSpecification runSpotInstancesArgs;
    public List<ResourceTagDescription> tags;
    public String launchedAvailabilityZone;
    
   	/**
   	 * Stores each of the sixteen positional arguments in its field, with no validation and no
   	 * copying. Several neighbouring arguments share a type, so a swapped pair would still compile.
   	 */
   	public SpotInstanceRequestDescription( String price, String spotInstanceRequestId,
	    		   String state, String faultCode, String faultMessage,
	    		   String type, String instanceId, String launchGroup, String availabilityZoneGroup,
	    		   Date createTime, Date validUntil, Date holdUntil,
	    		   String productDescription,
	    		   LaunchSpecification runSpotInstancesArgs,
	    		   List<ResourceTagDescription> tags,
	    		   String launchedAvailabilityZone) {
    	this.price = price;
    	this.spotInstanceRequestId = spotInstanceRequestId;
    	this.state = state;
    	this.faultCode = faultCode;
    	this.faultMessage = faultMessage;
    	this.type = type;
    	this.instanceId = instanceId;
    	this.launchGroup = launchGroup;
    	this.availabilityZoneGroup = availabilityZoneGroup;
    	this.createTime = createTime;
    	this.validUntil = validUntil;
    	this.holdUntil = holdUntil;
    	this.productDescription = productDescription;
    	this.runSpotInstancesArgs = runSpotInstancesArgs;
    	this.tags = tags;
    	this.launchedAvailabilityZone = launchedAvailabilityZone;
    }
	
	/**
	 * Appends each labelled field followed by ", ", so the text ends in ", ]". A null date prints
	 * as "createTime=, " rather than "null". state, tags and launchedAvailabilityZone are left
	 * out, and runSpotInstancesArgs prints through its own toString.
	 */
	public String toString() {
		return new StringBuilder()
                .append("SpotInstanceRequest[")
                .append("price=").append(this.price).append(", ")
                .append("spotInstanceRequestId=").append(this.spotInstanceRequestId).append(", ")
                .append("faultCode=").append(this.faultCode).append(", ")
                .append("faultMessage=").append(this.faultMessage).append(", ")
                .append("type=").append(this.type).append(", ")
                .append("instanceId=").append(this.instanceId).append(", ")
                .append("launchGroup=").append(this.launchGroup).append(", ")
                .append("availabilityZoneGroup=").append(this.availabilityZoneGroup).append(", ")
                .append("createTime=").append((this.createTime != null) ? dateFormat.format(this.createTime) : "").append(", ")
                .append("validUntil=").append((this.validUntil != null) ? dateFormat.format(this.validUntil) : "").append(", ")
                .append("holdUntil=").append((this.holdUntil != null) ? dateFormat.format(this.holdUntil) : "").append(", ")
                .append("productDescription=").append(this.productDescription).append(", ")
                .append("runSpotInstancesArgs=").append(this.runSpotInstancesArgs).append(", ")
                .append("]")
                .toString();
    }

}
