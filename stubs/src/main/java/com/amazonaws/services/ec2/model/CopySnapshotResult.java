// Stand-in for the vendor SDK's EC2 model class CopySnapshotResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class CopySnapshotResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String snapshotId;

    public String getSnapshotId() { return snapshotId; }
    public CopySnapshotResult withSnapshotId(String snapshotId) { this.snapshotId = snapshotId; return this; }
}
