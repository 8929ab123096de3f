// Stand-in for the vendor SDK's EC2 model class SpotInstanceRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Equality is by identity here, while the SDK class compares all field values.
 */
public class SpotInstanceRequest implements Serializable {
    private static final long serialVersionUID = 1L;
    private String spotInstanceRequestId;
    private String spotPrice;
    private String type;
    private String state;
    private SpotInstanceStatus status;
    private Date validFrom;
    private Date validUntil;
    private String launchGroup;
    private String availabilityZoneGroup;
    private LaunchSpecification launchSpecification;
    private String instanceId;
    private Date createTime;
    private String productDescription;
    private List<Tag> tags;
    private String launchedAvailabilityZone;

    public String getSpotInstanceRequestId() { return spotInstanceRequestId; }
    public SpotInstanceRequest withSpotInstanceRequestId(String spotInstanceRequestId) { this.spotInstanceRequestId = spotInstanceRequestId; return this; }
    public String getSpotPrice() { return spotPrice; }
    public SpotInstanceRequest withSpotPrice(String spotPrice) { this.spotPrice = spotPrice; return this; }
    public String getType() { return type; }
    public SpotInstanceRequest withType(String type) { this.type = type; return this; }
    public String getState() { return state; }
    public SpotInstanceRequest withState(String state) { this.state = state; return this; }
    public SpotInstanceStatus getStatus() { return status; }
    public SpotInstanceRequest withStatus(SpotInstanceStatus status) { this.status = status; return this; }
    public Date getValidFrom() { return validFrom; }
    public SpotInstanceRequest withValidFrom(Date validFrom) { this.validFrom = validFrom; return this; }
    public Date getValidUntil() { return validUntil; }
    public SpotInstanceRequest withValidUntil(Date validUntil) { this.validUntil = validUntil; return this; }
    public String getLaunchGroup() { return launchGroup; }
    public SpotInstanceRequest withLaunchGroup(String launchGroup) { this.launchGroup = launchGroup; return this; }
    public String getAvailabilityZoneGroup() { return availabilityZoneGroup; }
    public SpotInstanceRequest withAvailabilityZoneGroup(String availabilityZoneGroup) { this.availabilityZoneGroup = availabilityZoneGroup; return this; }
    public LaunchSpecification getLaunchSpecification() { return launchSpecification; }
    public SpotInstanceRequest withLaunchSpecification(LaunchSpecification launchSpecification) { this.launchSpecification = launchSpecification; return this; }
    public String getInstanceId() { return instanceId; }
    public SpotInstanceRequest withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
    public Date getCreateTime() { return createTime; }
    public SpotInstanceRequest withCreateTime(Date createTime) { this.createTime = createTime; return this; }
    public String getProductDescription() { return productDescription; }
    public SpotInstanceRequest withProductDescription(String productDescription) { this.productDescription = productDescription; return this; }
    /**
     * Null until set; the SDK getter returns an empty list and its with method copies the given
     * list.
     */
    public List<Tag> getTags() { return tags; }
    public SpotInstanceRequest withTags(List<Tag> tags) { this.tags = tags; return this; }
    public String getLaunchedAvailabilityZone() { return launchedAvailabilityZone; }
    public SpotInstanceRequest withLaunchedAvailabilityZone(String launchedAvailabilityZone) { this.launchedAvailabilityZone = launchedAvailabilityZone; return this; }
}
