// Stand-in for the vendor SDK's EC2 model class MonitorInstancesRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class MonitorInstancesRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<MonitorInstancesRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> instanceIds;

    public List<String> getInstanceIds() { return instanceIds; }
    public MonitorInstancesRequest withInstanceIds(List<String> instanceIds) { this.instanceIds = instanceIds; return this; }
}
