// Stand-in for the vendor SDK's EC2 model class DescribeCustomerGatewaysResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeCustomerGatewaysResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<CustomerGateway> customerGateways;

    public List<CustomerGateway> getCustomerGateways() { return customerGateways; }
    public DescribeCustomerGatewaysResult withCustomerGateways(List<CustomerGateway> customerGateways) { this.customerGateways = customerGateways; return this; }
}
