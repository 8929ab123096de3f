// Stand-in for the vendor SDK's EC2 model class DeleteSubnetRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class DeleteSubnetRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DeleteSubnetRequest> {
    private static final long serialVersionUID = 1L;
    private String subnetId;

    public String getSubnetId() { return subnetId; }
    public DeleteSubnetRequest withSubnetId(String subnetId) { this.subnetId = subnetId; return this; }
}
