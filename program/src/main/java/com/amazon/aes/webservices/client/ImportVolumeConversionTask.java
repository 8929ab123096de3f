/*
 * Carries the details of one volume import conversion as read-only values: the source disk image's
 * format and size, the target volume's ID, size and Availability Zone, a comment, the import
 * manifest URL and how many bytes have been converted so far. The constructor sets these values
 * and no method changes them afterwards.
 */
package com.amazon.aes.webservices.client;

public class ImportVolumeConversionTask {

    private String availabilityZone;
    private long approximateBytesConverted;
    private int volumeSize;
    private String diskImageFormat;
    private long diskImageSize;
    private String diskImageSha1Checksum;
    private String volumeId;
    private String comment;
    private String importManifestUrl;

    /**
     * Parameters come in a different order from the field declarations, so callers pass format,
     * image size, volume ID, comment, zone, manifest URL, converted bytes, then volume size.
     */
    public ImportVolumeConversionTask(String diskImageFormat_, long diskImageSize_, String volumeId_,
            String comment_,
            String availabilityZone_, String importManifestUrl_, long approximateBytesConverted_,
            int volumeSize_) {
        diskImageFormat = diskImageFormat_;
        diskImageSize = diskImageSize_;
        volumeId = volumeId_;
        comment = comment_;
        availabilityZone = availabilityZone_;
        importManifestUrl = importManifestUrl_;
        approximateBytesConverted = approximateBytesConverted_;
        volumeSize = volumeSize_;
    }

    public String getAvailabilityZone() {
        return availabilityZone;
    }

    public long getApproximateBytesConverted() {
        return approximateBytesConverted;
    }

    public int getVolumeSize() {
        return volumeSize;
    }

    public String getDiskImageFormat() {
        return diskImageFormat;
    }

    public long getDiskImageSize() {
        return diskImageSize;
    }

    public String getDiskImageSha1Checksum() {
        return diskImageSha1Checksum;
    }

    public String getVolumeId() {
        return volumeId;
    }

    public String getComment() {
        return comment;
    }

    public String getImportManifestUrl() {
        return importManifestUrl;
    }

}
