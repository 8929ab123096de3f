// Stand-in for the vendor SDK's EC2 model class DescribeSnapshotAttributeResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeSnapshotAttributeResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String snapshotId;
    private List<CreateVolumePermission> createVolumePermissions;
    private List<ProductCode> productCodes;

    public String getSnapshotId() { return snapshotId; }
    public DescribeSnapshotAttributeResult withSnapshotId(String snapshotId) { this.snapshotId = snapshotId; return this; }
    /**
     * This getter and getProductCodes give null when unset, while the SDK's list getters return an
     * empty list.
     */
    public List<CreateVolumePermission> getCreateVolumePermissions() { return createVolumePermissions; }
    public DescribeSnapshotAttributeResult withCreateVolumePermissions(List<CreateVolumePermission> createVolumePermissions) { this.createVolumePermissions = createVolumePermissions; return this; }
    public List<ProductCode> getProductCodes() { return productCodes; }
    public DescribeSnapshotAttributeResult withProductCodes(List<ProductCode> productCodes) { this.productCodes = productCodes; return this; }
}
