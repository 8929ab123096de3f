// Stand-in for the vendor SDK's EC2 model class CancelBundleTaskResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class CancelBundleTaskResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private BundleTask bundleTask;

    public BundleTask getBundleTask() { return bundleTask; }
    public CancelBundleTaskResult withBundleTask(BundleTask bundleTask) { this.bundleTask = bundleTask; return this; }
}
