// Stand-in for the vendor SDK's EC2 model class CreateSnapshotResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class CreateSnapshotResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private Snapshot snapshot;

    public Snapshot getSnapshot() { return snapshot; }
    public CreateSnapshotResult withSnapshot(Snapshot snapshot) { this.snapshot = snapshot; return this; }
}
