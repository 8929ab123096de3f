package com.amazon.aes.webservices.client;

/**
 * One item of a snapshot list attribute (create-volume permission for a user id or a group).
 * Items are kept in a HashSet, so equal type and value count as one item.
 */
public class SnapshotListAttributeItem {
    public enum SnapshotListAttributeItemType { userId, group }

    public SnapshotListAttributeItemType type;
    public String value;

    public SnapshotListAttributeItem(SnapshotListAttributeItemType type, String value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SnapshotListAttributeItem)) {
            return false;
        }
        SnapshotListAttributeItem item = (SnapshotListAttributeItem) other;
        return type == item.type && (value == null ? item.value == null : value.equals(item.value));
    }

    @Override
    public int hashCode() {
        return (type == null ? 17 : type.hashCode()) ^ (value == null ? 31 : value.hashCode());
    }
}
