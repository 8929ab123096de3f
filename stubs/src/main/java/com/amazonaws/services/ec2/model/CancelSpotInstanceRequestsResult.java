// Stand-in for the vendor SDK's EC2 model class CancelSpotInstanceRequestsResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class CancelSpotInstanceRequestsResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<CancelledSpotInstanceRequest> cancelledSpotInstanceRequests;

    /**
     * Gives null when unset; the SDK getter returns a new empty list.
     */
    public List<CancelledSpotInstanceRequest> getCancelledSpotInstanceRequests() { return cancelledSpotInstanceRequests; }
    public CancelSpotInstanceRequestsResult withCancelledSpotInstanceRequests(List<CancelledSpotInstanceRequest> cancelledSpotInstanceRequests) { this.cancelledSpotInstanceRequests = cancelledSpotInstanceRequests; return this; }
}
