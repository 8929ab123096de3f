package com.amazon.aes.webservices.client;

/**
 * The base class for the snapshot attributes.
 */
public abstract class SnapshotAttribute {

    public enum SnapshotAttributeType {createVolumePermission};

    /**
     * Final, so the attribute type is fixed at construction.
     */
    public final SnapshotAttributeType type;

    public SnapshotAttribute(SnapshotAttributeType _type) {
        super();
        this.type = _type;
    }
}
