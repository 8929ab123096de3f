// Stand-in for the vendor SDK's EC2 model class CreateVpnGatewayRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class CreateVpnGatewayRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CreateVpnGatewayRequest> {
    private static final long serialVersionUID = 1L;
    private String type;
    private String availabilityZone;

    public String getType() { return type; }
    /**
     * String only; the SDK also accepts a GatewayType enum here.
     */
    public CreateVpnGatewayRequest withType(String type) { this.type = type; return this; }
    public String getAvailabilityZone() { return availabilityZone; }
    public CreateVpnGatewayRequest withAvailabilityZone(String availabilityZone) { this.availabilityZone = availabilityZone; return this; }
}
