// Stand-in for the vendor SDK's EC2 model class DescribeSpotInstanceRequestsResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeSpotInstanceRequestsResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<SpotInstanceRequest> spotInstanceRequests;

    /**
     * Null when unset, where the AWS SDK returns an empty list.
     */
    public List<SpotInstanceRequest> getSpotInstanceRequests() { return spotInstanceRequests; }
    public DescribeSpotInstanceRequestsResult withSpotInstanceRequests(List<SpotInstanceRequest> spotInstanceRequests) { this.spotInstanceRequests = spotInstanceRequests; return this; }
}
