// Stand-in for the vendor SDK's EC2 model class CreateVpnConnectionRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * No setX methods, unlike the SDK class; fields are set only by withX.
 */
public class CreateVpnConnectionRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CreateVpnConnectionRequest> {
    private static final long serialVersionUID = 1L;
    private String type;
    private String customerGatewayId;
    private String vpnGatewayId;
    private VpnConnectionOptionsSpecification options;

    public String getType() { return type; }
    public CreateVpnConnectionRequest withType(String type) { this.type = type; return this; }
    public String getCustomerGatewayId() { return customerGatewayId; }
    public CreateVpnConnectionRequest withCustomerGatewayId(String customerGatewayId) { this.customerGatewayId = customerGatewayId; return this; }
    public String getVpnGatewayId() { return vpnGatewayId; }
    public CreateVpnConnectionRequest withVpnGatewayId(String vpnGatewayId) { this.vpnGatewayId = vpnGatewayId; return this; }
    public VpnConnectionOptionsSpecification getOptions() { return options; }
    public CreateVpnConnectionRequest withOptions(VpnConnectionOptionsSpecification options) { this.options = options; return this; }
}
