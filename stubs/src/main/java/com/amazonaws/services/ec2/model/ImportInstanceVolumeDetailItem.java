// Stand-in for the vendor SDK's EC2 model class ImportInstanceVolumeDetailItem (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Fields can be set only through the with-methods. The SDK class also has set-methods and
 * field-based equals, hashCode and toString, which this stub lacks.
 */
public class ImportInstanceVolumeDetailItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long bytesConverted;
    private String availabilityZone;
    private DiskImageDescription image;
    private String description;
    private DiskImageVolumeDescription volume;
    private String status;
    private String statusMessage;

    public Long getBytesConverted() { return bytesConverted; }
    public ImportInstanceVolumeDetailItem withBytesConverted(Long bytesConverted) { this.bytesConverted = bytesConverted; return this; }
    public String getAvailabilityZone() { return availabilityZone; }
    public ImportInstanceVolumeDetailItem withAvailabilityZone(String availabilityZone) { this.availabilityZone = availabilityZone; return this; }
    public DiskImageDescription getImage() { return image; }
    public ImportInstanceVolumeDetailItem withImage(DiskImageDescription image) { this.image = image; return this; }
    public String getDescription() { return description; }
    public ImportInstanceVolumeDetailItem withDescription(String description) { this.description = description; return this; }
    public DiskImageVolumeDescription getVolume() { return volume; }
    public ImportInstanceVolumeDetailItem withVolume(DiskImageVolumeDescription volume) { this.volume = volume; return this; }
    public String getStatus() { return status; }
    public ImportInstanceVolumeDetailItem withStatus(String status) { this.status = status; return this; }
    public String getStatusMessage() { return statusMessage; }
    public ImportInstanceVolumeDetailItem withStatusMessage(String statusMessage) { this.statusMessage = statusMessage; return this; }
}
