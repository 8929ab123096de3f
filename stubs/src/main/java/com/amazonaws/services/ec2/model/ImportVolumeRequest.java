// Stand-in for the vendor SDK's EC2 model class ImportVolumeRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Fields can be set only through the with-methods. The SDK class also offers set-methods and
 * field-based equals and hashCode.
 */
public class ImportVolumeRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<ImportVolumeRequest> {
    private static final long serialVersionUID = 1L;
    private String availabilityZone;
    private String description;
    private DiskImageDetail image;
    private VolumeDetail volume;

    public String getAvailabilityZone() { return availabilityZone; }
    public ImportVolumeRequest withAvailabilityZone(String availabilityZone) { this.availabilityZone = availabilityZone; return this; }
    public String getDescription() { return description; }
    public ImportVolumeRequest withDescription(String description) { this.description = description; return this; }
    public DiskImageDetail getImage() { return image; }
    public ImportVolumeRequest withImage(DiskImageDetail image) { this.image = image; return this; }
    public VolumeDetail getVolume() { return volume; }
    public ImportVolumeRequest withVolume(VolumeDetail volume) { this.volume = volume; return this; }
}
