// Stand-in for the vendor SDK's EC2 model class BundleInstanceRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Lacks the SDK's constructor taking an instance ID and Storage.
 */
public class BundleInstanceRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<BundleInstanceRequest> {
    private static final long serialVersionUID = 1L;
    private String instanceId;
    private Storage storage;

    public String getInstanceId() { return instanceId; }
    public BundleInstanceRequest withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
    public Storage getStorage() { return storage; }
    public BundleInstanceRequest withStorage(Storage storage) { this.storage = storage; return this; }
}
