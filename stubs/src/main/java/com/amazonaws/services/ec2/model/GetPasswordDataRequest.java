// Stand-in for the vendor SDK's EC2 model class GetPasswordDataRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class GetPasswordDataRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<GetPasswordDataRequest> {
    private static final long serialVersionUID = 1L;
    private String instanceId;

    public String getInstanceId() { return instanceId; }
    public GetPasswordDataRequest withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
}
