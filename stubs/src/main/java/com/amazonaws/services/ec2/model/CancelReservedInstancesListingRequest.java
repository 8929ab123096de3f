// Stand-in for the vendor SDK's EC2 model class CancelReservedInstancesListingRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Equality here is object identity; the SDK class compares field values.
 */
public class CancelReservedInstancesListingRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CancelReservedInstancesListingRequest> {
    private static final long serialVersionUID = 1L;
    private String reservedInstancesListingId;

    public String getReservedInstancesListingId() { return reservedInstancesListingId; }
    public CancelReservedInstancesListingRequest withReservedInstancesListingId(String reservedInstancesListingId) { this.reservedInstancesListingId = reservedInstancesListingId; return this; }
}
