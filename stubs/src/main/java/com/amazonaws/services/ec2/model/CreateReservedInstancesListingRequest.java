// Stand-in for the vendor SDK's EC2 model class CreateReservedInstancesListingRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class CreateReservedInstancesListingRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CreateReservedInstancesListingRequest> {
    private static final long serialVersionUID = 1L;
    private String reservedInstancesId;
    private Integer instanceCount;
    private List<PriceScheduleSpecification> priceSchedules;
    private String clientToken;

    public String getReservedInstancesId() { return reservedInstancesId; }
    public CreateReservedInstancesListingRequest withReservedInstancesId(String reservedInstancesId) { this.reservedInstancesId = reservedInstancesId; return this; }
    public Integer getInstanceCount() { return instanceCount; }
    public CreateReservedInstancesListingRequest withInstanceCount(Integer instanceCount) { this.instanceCount = instanceCount; return this; }
    /**
     * Gives null when unset, where the SDK getter creates an empty list; the setter below keeps
     * the caller's list rather than copying it.
     */
    public List<PriceScheduleSpecification> getPriceSchedules() { return priceSchedules; }
    public CreateReservedInstancesListingRequest withPriceSchedules(List<PriceScheduleSpecification> priceSchedules) { this.priceSchedules = priceSchedules; return this; }
    public String getClientToken() { return clientToken; }
    public CreateReservedInstancesListingRequest withClientToken(String clientToken) { this.clientToken = clientToken; return this; }
}
