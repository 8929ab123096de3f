// Stand-in for the vendor SDK's EC2 model class RequestSpotInstancesResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class RequestSpotInstancesResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<SpotInstanceRequest> spotInstanceRequests;

    public List<SpotInstanceRequest> getSpotInstanceRequests() { return spotInstanceRequests; }
    public RequestSpotInstancesResult withSpotInstanceRequests(List<SpotInstanceRequest> spotInstanceRequests) { this.spotInstanceRequests = spotInstanceRequests; return this; }
}
