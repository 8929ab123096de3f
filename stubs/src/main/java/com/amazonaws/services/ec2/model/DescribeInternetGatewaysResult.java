// Stand-in for the vendor SDK's EC2 model class DescribeInternetGatewaysResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeInternetGatewaysResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<InternetGateway> internetGateways;

    public List<InternetGateway> getInternetGateways() { return internetGateways; }
    public DescribeInternetGatewaysResult withInternetGateways(List<InternetGateway> internetGateways) { this.internetGateways = internetGateways; return this; }
}
