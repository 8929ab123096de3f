package com.amazon.aes.webservices.client;

/**
 * Describes an EBS snapshot block device.
 */
public class EbsSnapshotDescription {

    /**
     * Every field is a nullable wrapper. valueOf leaves a field null when it is empty in the
     * mapping string.
     */
    private final String snapshotId;
    private final Integer volumeSize;
    private final Boolean deleteOnTermination;
    private final Boolean encrypted;

    /**
     * Constructs a new EBS snapshot block device mapping with the
     * specified parameters.
     *
     * @param snapshotId The id of the snapshot.
     * @param volumeSize The size of the resulting EBS volume.
     * @param deleteOnTermination Whether the EBS volume
     * should be deleted on termination.
     */
	public EbsSnapshotDescription(String snapshotId, Integer volumeSize, Boolean deleteOnTermination) {
		// Leaves encrypted null, which is distinct from false.
		this(snapshotId, volumeSize, deleteOnTermination, null);
	}
	
    /**
     * Values are stored as given, with no range or null checks.
     */
    public EbsSnapshotDescription(String snapshotId, Integer volumeSize, Boolean deleteOnTermination, Boolean encrypted) {
        this.snapshotId = snapshotId;
        this.volumeSize = volumeSize;
        this.deleteOnTermination = deleteOnTermination;
        this.encrypted = encrypted;
    }

    /**
     * Returns the string identifier used to reference this snapshot.
     *
     * @return The string identifier used to reference this snapshot.
     */
    public String getSnapshotId() {
        return snapshotId;
    }

    /**
     * Returns the size for the resulting EBS volume.
     *
     * @return The size for the resulting EBS volume.
     */
    public Integer getVolumeSize() {
        return volumeSize;
    }

    /**
     * Returns whether the volume should be deleted when the instance is terminated.
     *
     * @return Whether the volume should be deleted when the instance
     * is terminated.
     */
    public Boolean getDeleteOnTermination() {
        return deleteOnTermination;
    }

    /**
     * @return whether the snapshot is associated with an encrypted volume
     *
     * @see {@link BlockDeviceMappingDescription#isEncrypted()}
     */
    public Boolean getEncrypted() {
       return encrypted;
    }
}
