// Stand-in for the vendor SDK's EC2 model class ImportVolumeTaskDetails (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Fields can be set only through the with-methods, and equality is by identity. The SDK class adds
 * set-methods and compares field values.
 */
public class ImportVolumeTaskDetails implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long bytesConverted;
    private String availabilityZone;
    private String description;
    private DiskImageDescription image;
    private DiskImageVolumeDescription volume;

    public Long getBytesConverted() { return bytesConverted; }
    public ImportVolumeTaskDetails withBytesConverted(Long bytesConverted) { this.bytesConverted = bytesConverted; return this; }
    public String getAvailabilityZone() { return availabilityZone; }
    public ImportVolumeTaskDetails withAvailabilityZone(String availabilityZone) { this.availabilityZone = availabilityZone; return this; }
    public String getDescription() { return description; }
    public ImportVolumeTaskDetails withDescription(String description) { this.description = description; return this; }
    public DiskImageDescription getImage() { return image; }
    public ImportVolumeTaskDetails withImage(DiskImageDescription image) { this.image = image; return this; }
    public DiskImageVolumeDescription getVolume() { return volume; }
    public ImportVolumeTaskDetails withVolume(DiskImageVolumeDescription volume) { this.volume = volume; return this; }
}
