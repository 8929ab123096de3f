// Stand-in for the vendor SDK's EC2 model class DeleteSpotDatafeedSubscriptionRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class DeleteSpotDatafeedSubscriptionRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DeleteSpotDatafeedSubscriptionRequest> {
    private static final long serialVersionUID = 1L;

}
