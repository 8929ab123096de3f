// Stand-in for the vendor SDK's EC2 model class DescribeSnapshotsResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeSnapshotsResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<Snapshot> snapshots;

    public List<Snapshot> getSnapshots() { return snapshots; }
    public DescribeSnapshotsResult withSnapshots(List<Snapshot> snapshots) { this.snapshots = snapshots; return this; }
}
