// Stand-in for the vendor SDK's EC2 model class DescribeReservedInstancesOfferingsRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeReservedInstancesOfferingsRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeReservedInstancesOfferingsRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> reservedInstancesOfferingIds;
    private String instanceType;
    private String availabilityZone;
    private String productDescription;
    private String instanceTenancy;
    private String offeringType;
    private Boolean includeMarketplace;
    private Long minDuration;
    private Long maxDuration;
    private String nextToken;
    private List<Filter> filters;

    /**
     * This getter, and getFilters below, give null when unset, while the SDK's list getters return
     * an empty list. Each list with-method here also stores the caller's list itself, where the
     * SDK copies the elements into a list of its own, so later changes to the caller's list show
     * through.
     */
    public List<String> getReservedInstancesOfferingIds() { return reservedInstancesOfferingIds; }
    public DescribeReservedInstancesOfferingsRequest withReservedInstancesOfferingIds(List<String> reservedInstancesOfferingIds) { this.reservedInstancesOfferingIds = reservedInstancesOfferingIds; return this; }
    public String getInstanceType() { return instanceType; }
    public DescribeReservedInstancesOfferingsRequest withInstanceType(String instanceType) { this.instanceType = instanceType; return this; }
    public String getAvailabilityZone() { return availabilityZone; }
    public DescribeReservedInstancesOfferingsRequest withAvailabilityZone(String availabilityZone) { this.availabilityZone = availabilityZone; return this; }
    public String getProductDescription() { return productDescription; }
    public DescribeReservedInstancesOfferingsRequest withProductDescription(String productDescription) { this.productDescription = productDescription; return this; }
    public String getInstanceTenancy() { return instanceTenancy; }
    public DescribeReservedInstancesOfferingsRequest withInstanceTenancy(String instanceTenancy) { this.instanceTenancy = instanceTenancy; return this; }
    public String getOfferingType() { return offeringType; }
    public DescribeReservedInstancesOfferingsRequest withOfferingType(String offeringType) { this.offeringType = offeringType; return this; }
    public Boolean getIncludeMarketplace() { return includeMarketplace; }
    public DescribeReservedInstancesOfferingsRequest withIncludeMarketplace(Boolean includeMarketplace) { this.includeMarketplace = includeMarketplace; return this; }
    public Long getMinDuration() { return minDuration; }
    public DescribeReservedInstancesOfferingsRequest withMinDuration(Long minDuration) { this.minDuration = minDuration; return this; }
    public Long getMaxDuration() { return maxDuration; }
    public DescribeReservedInstancesOfferingsRequest withMaxDuration(Long maxDuration) { this.maxDuration = maxDuration; return this; }
    public String getNextToken() { return nextToken; }
    public DescribeReservedInstancesOfferingsRequest withNextToken(String nextToken) { this.nextToken = nextToken; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeReservedInstancesOfferingsRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
}
