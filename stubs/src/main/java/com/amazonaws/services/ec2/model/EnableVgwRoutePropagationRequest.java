// Stand-in for the vendor SDK's EC2 model class EnableVgwRoutePropagationRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Unlike the SDK request, it lacks getDryRunRequest, setters, equals and hashCode.
 */
public class EnableVgwRoutePropagationRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<EnableVgwRoutePropagationRequest> {
    private static final long serialVersionUID = 1L;
    private String routeTableId;
    private String gatewayId;

    public String getRouteTableId() { return routeTableId; }
    public EnableVgwRoutePropagationRequest withRouteTableId(String routeTableId) { this.routeTableId = routeTableId; return this; }
    public String getGatewayId() { return gatewayId; }
    public EnableVgwRoutePropagationRequest withGatewayId(String gatewayId) { this.gatewayId = gatewayId; return this; }
}
