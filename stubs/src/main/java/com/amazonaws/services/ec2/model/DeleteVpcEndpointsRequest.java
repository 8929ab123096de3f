// Stand-in for the vendor SDK's EC2 model class DeleteVpcEndpointsRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DeleteVpcEndpointsRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DeleteVpcEndpointsRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> vpcEndpointIds;

    /**
     * Returns null until set, while the SDK getter returns an empty list.
     */
    public List<String> getVpcEndpointIds() { return vpcEndpointIds; }
    public DeleteVpcEndpointsRequest withVpcEndpointIds(List<String> vpcEndpointIds) { this.vpcEndpointIds = vpcEndpointIds; return this; }
}
