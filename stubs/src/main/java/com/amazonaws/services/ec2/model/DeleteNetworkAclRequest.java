// Stand-in for the vendor SDK's EC2 model class DeleteNetworkAclRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class DeleteNetworkAclRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DeleteNetworkAclRequest> {
    private static final long serialVersionUID = 1L;
    private String networkAclId;

    public String getNetworkAclId() { return networkAclId; }
    public DeleteNetworkAclRequest withNetworkAclId(String networkAclId) { this.networkAclId = networkAclId; return this; }
}
