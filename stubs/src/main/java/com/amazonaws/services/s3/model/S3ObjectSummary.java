// Stand-in for the vendor SDK's S3ObjectSummary (see README.md, "Stand-ins"): one entry of a
// bucket listing.
package com.amazonaws.services.s3.model;

public class S3ObjectSummary {
    private final String key;

    public S3ObjectSummary(String key) {
        this.key = key;
    }

    public String getKey() { return key; }
}
