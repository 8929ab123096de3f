// Stand-in for the vendor SDK's EC2 model class DescribeSpotDatafeedSubscriptionRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class DescribeSpotDatafeedSubscriptionRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeSpotDatafeedSubscriptionRequest> {
    private static final long serialVersionUID = 1L;

}
