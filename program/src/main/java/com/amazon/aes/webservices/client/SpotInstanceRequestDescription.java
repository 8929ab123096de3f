/*
 * Carries one spot instance request's fields as public, mutable values: price, ids, state and
 * fault details, grouping names, three timestamps, launch specification, tags, launched zone and
 * status. The constructor takes all of them in one call and stores each as given, with nothing
 * checked or derived. toString renders a subset of them and formats the dates through a single
 * shared formatter.
 */
package com.amazon.aes.webservices.client;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SpotInstanceRequestDescription {
    
    /**
     * Shared by every instance; the pattern has no zone field, so toString prints each date in the
     * JVM default time zone with no zone marker.
     */
    private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        
    public String price;

    public String spotInstanceRequestId;

    /**
     * The code that specifies the current state of the spot instance request.
     */
    public String state;


    public String faultCode;


    public String faultMessage;

    public String type;

    public String instanceId;
    
    public String launchGroup;

    public String availabilityZoneGroup;
    
    /**
     * createTime, validUntil and holdUntil may each be null; toString checks each one before
     * formatting it.
     */
    public Date createTime;
    
    public Date validUntil;
    
    public Date holdUntil;
    
    public String productDescription;
    
    public LaunchSpecification runSpotInstancesArgs;
    
    public List<ResourceTagDescription> tags;
    
    public String launchedAvailabilityZone;
    
    public SpotInstanceStatusDescription status;
    
    /**
     * Stores the given list and objects directly, so tags, status and runSpotInstancesArgs stay
     * shared with the caller.
     */
    public SpotInstanceRequestDescription(final String price, final String spotInstanceRequestId, final String state, final String faultCode,
            final String faultMessage, final String type, final String instanceId, final String launchGroup, final String availabilityZoneGroup,
            final Date createTime, final Date validUntil, final Date holdUntil, final String productDescription, final LaunchSpecification runSpotInstancesArgs,
            final List<ResourceTagDescription> tags, final String launchedAvailabilityZone,
            final SpotInstanceStatusDescription status) {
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
        this.status = status;
    }


    @Override
    public String toString() {
        // Prints price through runSpotInstancesArgs but leaves out state, tags,
        // launchedAvailabilityZone and status. A null date prints as an empty string, while a null
        // String field prints as null, so the two cases look different in the output.
        return "SpotInstanceRequest[" +
                "price=" + price + ", " +
                "spotInstanceRequestId=" + spotInstanceRequestId + ", " +
                "faultCode=" + faultCode + ", " +
                "faultMessage=" + faultMessage + ", " +
                "type=" + type + ", " +
                "instanceId=" + instanceId + ", " +
                "launchGroup=" + launchGroup + ", " +
                "availabilityZoneGroup=" + availabilityZoneGroup + ", " +
                "createTime=" + ((createTime != null) ? dateFormat.format(createTime) : "") + ", " +
                "validUntil=" + ((validUntil != null) ? dateFormat.format(validUntil) : "") + ", " +
                "holdUntil=" + ((holdUntil != null) ? dateFormat.format(holdUntil) : "") + ", " +
                "productDescription=" + productDescription + ", " +
                "runSpotInstancesArgs=" + runSpotInstancesArgs + ", " +
                "]";
    }

}
