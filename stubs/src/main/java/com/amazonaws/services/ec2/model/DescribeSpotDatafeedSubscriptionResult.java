// Stand-in for the vendor SDK's EC2 model class DescribeSpotDatafeedSubscriptionResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Unlike the SDK class, it lacks setters, equals and hashCode.
 */
public class DescribeSpotDatafeedSubscriptionResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private SpotDatafeedSubscription spotDatafeedSubscription;

    public SpotDatafeedSubscription getSpotDatafeedSubscription() { return spotDatafeedSubscription; }
    public DescribeSpotDatafeedSubscriptionResult withSpotDatafeedSubscription(SpotDatafeedSubscription spotDatafeedSubscription) { this.spotDatafeedSubscription = spotDatafeedSubscription; return this; }
}
