// Stand-in for the vendor SDK's EC2 model class SpotDatafeedSubscription (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Identity equality, unlike the SDK class, which compares fields.
 */
public class SpotDatafeedSubscription implements Serializable {
    private static final long serialVersionUID = 1L;
    private String ownerId;
    private String bucket;
    private String prefix;
    private String state;

    public String getOwnerId() { return ownerId; }
    public SpotDatafeedSubscription withOwnerId(String ownerId) { this.ownerId = ownerId; return this; }
    public String getBucket() { return bucket; }
    public SpotDatafeedSubscription withBucket(String bucket) { this.bucket = bucket; return this; }
    public String getPrefix() { return prefix; }
    public SpotDatafeedSubscription withPrefix(String prefix) { this.prefix = prefix; return this; }
    public String getState() { return state; }
    public SpotDatafeedSubscription withState(String state) { this.state = state; return this; }
}
