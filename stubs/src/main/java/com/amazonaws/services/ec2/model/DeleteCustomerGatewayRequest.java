// Stand-in for the vendor SDK's EC2 model class DeleteCustomerGatewayRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class DeleteCustomerGatewayRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DeleteCustomerGatewayRequest> {
    private static final long serialVersionUID = 1L;
    private String customerGatewayId;

    public String getCustomerGatewayId() { return customerGatewayId; }
    public DeleteCustomerGatewayRequest withCustomerGatewayId(String customerGatewayId) { this.customerGatewayId = customerGatewayId; return this; }
}
