// Stand-in for the vendor SDK's EC2 model class DescribeBundleTasksResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeBundleTasksResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<BundleTask> bundleTasks;

    public List<BundleTask> getBundleTasks() { return bundleTasks; }
    public DescribeBundleTasksResult withBundleTasks(List<BundleTask> bundleTasks) { this.bundleTasks = bundleTasks; return this; }
}
