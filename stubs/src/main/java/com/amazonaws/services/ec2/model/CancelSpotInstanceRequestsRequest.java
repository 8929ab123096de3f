// Stand-in for the vendor SDK's EC2 model class CancelSpotInstanceRequestsRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class CancelSpotInstanceRequestsRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CancelSpotInstanceRequestsRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> spotInstanceRequestIds;

    /**
     * Gives null when unset; the SDK getter returns a new empty list.
     */
    public List<String> getSpotInstanceRequestIds() { return spotInstanceRequestIds; }
    public CancelSpotInstanceRequestsRequest withSpotInstanceRequestIds(List<String> spotInstanceRequestIds) { this.spotInstanceRequestIds = spotInstanceRequestIds; return this; }
}
