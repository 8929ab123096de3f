// Stand-in for the vendor SDK's EC2 model class SpotPrice (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Identity equality, unlike the SDK class, which compares fields.
 */
public class SpotPrice implements Serializable {
    private static final long serialVersionUID = 1L;
    private String instanceType;
    private String productDescription;
    private String spotPrice;
    private Date timestamp;
    private String availabilityZone;

    public String getInstanceType() { return instanceType; }
    public SpotPrice withInstanceType(String instanceType) { this.instanceType = instanceType; return this; }
    public String getProductDescription() { return productDescription; }
    public SpotPrice withProductDescription(String productDescription) { this.productDescription = productDescription; return this; }
    public String getSpotPrice() { return spotPrice; }
    public SpotPrice withSpotPrice(String spotPrice) { this.spotPrice = spotPrice; return this; }
    public Date getTimestamp() { return timestamp; }
    public SpotPrice withTimestamp(Date timestamp) { this.timestamp = timestamp; return this; }
    public String getAvailabilityZone() { return availabilityZone; }
    public SpotPrice withAvailabilityZone(String availabilityZone) { this.availabilityZone = availabilityZone; return this; }
}
