/*
 * Snapshot list attribute for create-volume permissions. It accepts items only of the userId or
 * group kind.
 */
package com.amazon.aes.webservices.client;

/** Helper class specialization of SnapshotListAttribute for use with CreateVolumePermissions. */
public final class CreateVolumePermissionAttribute extends SnapshotListAttribute {

	public CreateVolumePermissionAttribute() {
		super(SnapshotAttribute.SnapshotAttributeType.createVolumePermission);
	}
	
	/**
	 * Any other item kind fails this check, so the parent attribute does not store it.
	 */
	@Override
	public boolean itemTypeCompatible(SnapshotListAttributeItem.SnapshotListAttributeItemType itemType) {
		return itemType == SnapshotListAttributeItem.SnapshotListAttributeItemType.userId ||
			   itemType == SnapshotListAttributeItem.SnapshotListAttributeItemType.group ;
	}

}
