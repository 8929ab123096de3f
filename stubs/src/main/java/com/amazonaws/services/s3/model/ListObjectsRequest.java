// Stand-in for the vendor SDK's ListObjectsRequest (see README.md, "Stand-ins"): which keys of a
// bucket to list.
package com.amazonaws.services.s3.model;

public class ListObjectsRequest {
    private String bucketName;
    private String prefix;
    private String marker;

    public String getBucketName() { return bucketName; }
    public void setBucketName(String bucketName) { this.bucketName = bucketName; }

    /** Only keys that start with this; null for all. */
    public String getPrefix() { return prefix; }
    public void setPrefix(String prefix) { this.prefix = prefix; }

    /** Only keys after this one; null to start at the first. */
    public String getMarker() { return marker; }
    public void setMarker(String marker) { this.marker = marker; }
}
