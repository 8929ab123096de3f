// Stand-in for the vendor SDK's EC2 model class DescribeVpcEndpointServicesRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * equals and hashCode are Object's identity versions, whereas the AWS SDK compares fields.
 */
public class DescribeVpcEndpointServicesRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeVpcEndpointServicesRequest> {
    private static final long serialVersionUID = 1L;
    private Integer maxResults;
    private String nextToken;

    public Integer getMaxResults() { return maxResults; }
    public DescribeVpcEndpointServicesRequest withMaxResults(Integer maxResults) { this.maxResults = maxResults; return this; }
    public String getNextToken() { return nextToken; }
    public DescribeVpcEndpointServicesRequest withNextToken(String nextToken) { this.nextToken = nextToken; return this; }
}
