// Stand-in for the vendor SDK's EC2 model class StopInstancesRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class StopInstancesRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<StopInstancesRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> instanceIds;
    private Boolean force;

    /**
     * Null until set, where the SDK returns an empty list.
     */
    public List<String> getInstanceIds() { return instanceIds; }
    public StopInstancesRequest withInstanceIds(List<String> instanceIds) { this.instanceIds = instanceIds; return this; }
    public Boolean getForce() { return force; }
    public StopInstancesRequest withForce(Boolean force) { this.force = force; return this; }
}
