// Stand-in for the vendor SDK's EC2 model class StartInstancesRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class StartInstancesRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<StartInstancesRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> instanceIds;

    public List<String> getInstanceIds() { return instanceIds; }
    public StartInstancesRequest withInstanceIds(List<String> instanceIds) { this.instanceIds = instanceIds; return this; }
}
