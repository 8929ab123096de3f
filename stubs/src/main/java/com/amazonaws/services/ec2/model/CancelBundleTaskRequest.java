// Stand-in for the vendor SDK's EC2 model class CancelBundleTaskRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class CancelBundleTaskRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CancelBundleTaskRequest> {
    private static final long serialVersionUID = 1L;
    private String bundleId;

    public String getBundleId() { return bundleId; }
    public CancelBundleTaskRequest withBundleId(String bundleId) { this.bundleId = bundleId; return this; }
}
