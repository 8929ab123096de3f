package com.amazon.aes.webservices.client;

/**
 * Describes an EC2 instance block device mapping and its EBS volume.
 */
public class InstanceBlockDeviceMappingResponseDescription {

    private final String deviceName;
    private final EbsVolumeDescription ebs;

    /**
     * Create a new InstanceBlockDeviceMappingResponseDescription object.
     *
     * @param tDeviceName the name of the instance device.
     * @param tEbs details about the EBS volume associated with this device.
     */
    public InstanceBlockDeviceMappingResponseDescription(String tDeviceName,
            EbsVolumeDescription tEbs) {
        // Both fields are final and there are no setters. The EbsVolumeDescription is held by
        // reference, not copied.
        deviceName = tDeviceName;
        ebs = tEbs;
    }

    /**
     * Gets this instance block device mapping device name.
     *
     * @return this instance block device mapping device name.
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Gets details about the EBS volume mapped to this instance block device.
     *
     * @return details about the EBS volume mapped to this instance block device.
     */
    public EbsVolumeDescription getEbs() {
        return ebs;
    }
}
