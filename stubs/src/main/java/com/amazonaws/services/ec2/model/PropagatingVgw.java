// Stand-in for the vendor SDK's EC2 model class PropagatingVgw (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class PropagatingVgw implements Serializable {
    private static final long serialVersionUID = 1L;
    private String gatewayId;

    public String getGatewayId() { return gatewayId; }
    public PropagatingVgw withGatewayId(String gatewayId) { this.gatewayId = gatewayId; return this; }
}
