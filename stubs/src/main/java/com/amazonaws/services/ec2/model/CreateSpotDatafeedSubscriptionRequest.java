// Stand-in for the vendor SDK's EC2 model class CreateSpotDatafeedSubscriptionRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * No setX methods here, unlike the SDK class; use the withX chain.
 */
public class CreateSpotDatafeedSubscriptionRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CreateSpotDatafeedSubscriptionRequest> {
    private static final long serialVersionUID = 1L;
    private String bucket;
    private String prefix;

    public String getBucket() { return bucket; }
    public CreateSpotDatafeedSubscriptionRequest withBucket(String bucket) { this.bucket = bucket; return this; }
    public String getPrefix() { return prefix; }
    public CreateSpotDatafeedSubscriptionRequest withPrefix(String prefix) { this.prefix = prefix; return this; }
}
