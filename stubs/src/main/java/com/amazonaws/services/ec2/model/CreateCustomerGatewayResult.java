// Stand-in for the vendor SDK's EC2 model class CreateCustomerGatewayResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class CreateCustomerGatewayResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private CustomerGateway customerGateway;

    public CustomerGateway getCustomerGateway() { return customerGateway; }
    public CreateCustomerGatewayResult withCustomerGateway(CustomerGateway customerGateway) { this.customerGateway = customerGateway; return this; }
}
