// Stand-in for the vendor SDK's EC2 model class RequestSpotInstancesRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.Date;

/**
 * Withers only; the SDK class also has setters, a SpotInstanceType overload of withType, and
 * field-by-field equals, hashCode and toString.
 */
public class RequestSpotInstancesRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<RequestSpotInstancesRequest> {
    private static final long serialVersionUID = 1L;
    private String spotPrice;
    private Integer instanceCount;
    private String type;
    private Date validFrom;
    private Date validUntil;
    private String launchGroup;
    private String availabilityZoneGroup;
    private LaunchSpecification launchSpecification;

    public String getSpotPrice() { return spotPrice; }
    public RequestSpotInstancesRequest withSpotPrice(String spotPrice) { this.spotPrice = spotPrice; return this; }
    public Integer getInstanceCount() { return instanceCount; }
    public RequestSpotInstancesRequest withInstanceCount(Integer instanceCount) { this.instanceCount = instanceCount; return this; }
    public String getType() { return type; }
    public RequestSpotInstancesRequest withType(String type) { this.type = type; return this; }
    public Date getValidFrom() { return validFrom; }
    public RequestSpotInstancesRequest withValidFrom(Date validFrom) { this.validFrom = validFrom; return this; }
    public Date getValidUntil() { return validUntil; }
    public RequestSpotInstancesRequest withValidUntil(Date validUntil) { this.validUntil = validUntil; return this; }
    public String getLaunchGroup() { return launchGroup; }
    public RequestSpotInstancesRequest withLaunchGroup(String launchGroup) { this.launchGroup = launchGroup; return this; }
    public String getAvailabilityZoneGroup() { return availabilityZoneGroup; }
    public RequestSpotInstancesRequest withAvailabilityZoneGroup(String availabilityZoneGroup) { this.availabilityZoneGroup = availabilityZoneGroup; return this; }
    public LaunchSpecification getLaunchSpecification() { return launchSpecification; }
    public RequestSpotInstancesRequest withLaunchSpecification(LaunchSpecification launchSpecification) { this.launchSpecification = launchSpecification; return this; }
}
