/*
 * Abstract base that records which of two snapshot attribute kinds a subclass carries, fixed at
 * construction.
 */
package com.amazon.aes.webservices.client;

public abstract class SnapshotAttribute {

    public enum SnapshotAttributeType  {
        createVolumePermission,
        productCodes
    }
    public final SnapshotAttributeType type;

    public SnapshotAttribute(final SnapshotAttributeType _type) {
        this.type = _type;
    }
}
