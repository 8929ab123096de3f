// Stand-in for the vendor SDK's EC2 model class GetConsoleOutputRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class GetConsoleOutputRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<GetConsoleOutputRequest> {
    private static final long serialVersionUID = 1L;
    private String instanceId;

    public String getInstanceId() { return instanceId; }
    public GetConsoleOutputRequest withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
}
