// Stand-in for the vendor SDK's EC2 model class BundleTask (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.Date;

public class BundleTask implements Serializable {
    private static final long serialVersionUID = 1L;
    private String bundleId;
    private String instanceId;
    private String state;
    private Date startTime;
    private Date updateTime;
    private String progress;
    private Storage storage;
    private BundleTaskError bundleTaskError;

    public String getBundleId() { return bundleId; }
    public BundleTask withBundleId(String bundleId) { this.bundleId = bundleId; return this; }
    public String getInstanceId() { return instanceId; }
    public BundleTask withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
    public String getState() { return state; }
    /**
     * The SDK also accepts a BundleTaskState enum here; this stub takes only the String form.
     */
    public BundleTask withState(String state) { this.state = state; return this; }
    public Date getStartTime() { return startTime; }
    public BundleTask withStartTime(Date startTime) { this.startTime = startTime; return this; }
    public Date getUpdateTime() { return updateTime; }
    public BundleTask withUpdateTime(Date updateTime) { this.updateTime = updateTime; return this; }
    public String getProgress() { return progress; }
    public BundleTask withProgress(String progress) { this.progress = progress; return this; }
    public Storage getStorage() { return storage; }
    public BundleTask withStorage(Storage storage) { this.storage = storage; return this; }
    public BundleTaskError getBundleTaskError() { return bundleTaskError; }
    public BundleTask withBundleTaskError(BundleTaskError bundleTaskError) { this.bundleTaskError = bundleTaskError; return this; }
}
