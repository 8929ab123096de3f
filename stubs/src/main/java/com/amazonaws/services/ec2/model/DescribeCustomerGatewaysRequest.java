// Stand-in for the vendor SDK's EC2 model class DescribeCustomerGatewaysRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeCustomerGatewaysRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeCustomerGatewaysRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> customerGatewayIds;
    private List<Filter> filters;

    /**
     * Both list getters return null until set, while the SDK's create empty lists.
     */
    public List<String> getCustomerGatewayIds() { return customerGatewayIds; }
    public DescribeCustomerGatewaysRequest withCustomerGatewayIds(List<String> customerGatewayIds) { this.customerGatewayIds = customerGatewayIds; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeCustomerGatewaysRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
}
