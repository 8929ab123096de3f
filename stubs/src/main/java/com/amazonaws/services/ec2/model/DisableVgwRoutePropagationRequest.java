// Stand-in for the vendor SDK's EC2 model class DisableVgwRoutePropagationRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Unlike the SDK request, it lacks getDryRunRequest, setters, equals and hashCode.
 */
public class DisableVgwRoutePropagationRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DisableVgwRoutePropagationRequest> {
    private static final long serialVersionUID = 1L;
    private String routeTableId;
    private String gatewayId;

    public String getRouteTableId() { return routeTableId; }
    public DisableVgwRoutePropagationRequest withRouteTableId(String routeTableId) { this.routeTableId = routeTableId; return this; }
    public String getGatewayId() { return gatewayId; }
    public DisableVgwRoutePropagationRequest withGatewayId(String gatewayId) { this.gatewayId = gatewayId; return this; }
}
