// Stand-in for the vendor SDK's EC2 model class AcceptVpcPeeringConnectionRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class AcceptVpcPeeringConnectionRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<AcceptVpcPeeringConnectionRequest> {
    private static final long serialVersionUID = 1L;
    private String vpcPeeringConnectionId;

    public String getVpcPeeringConnectionId() { return vpcPeeringConnectionId; }
    /**
     * The SDK also offers setVpcPeeringConnectionId; this stub has none.
     */
    public AcceptVpcPeeringConnectionRequest withVpcPeeringConnectionId(String vpcPeeringConnectionId) { this.vpcPeeringConnectionId = vpcPeeringConnectionId; return this; }
}
