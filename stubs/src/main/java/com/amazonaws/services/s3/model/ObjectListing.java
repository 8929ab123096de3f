// Stand-in for the vendor SDK's ObjectListing (see README.md, "Stand-ins"): one batch of a bucket
// listing, and where the next batch starts when there is one.
package com.amazonaws.services.s3.model;

import java.util.List;

public class ObjectListing {
    private final String bucketName;
    private final String prefix;
    private final List<S3ObjectSummary> objectSummaries;
    private final boolean truncated;
    private final String nextMarker;

    public ObjectListing(String bucketName, String prefix, List<S3ObjectSummary> objectSummaries,
            boolean truncated, String nextMarker) {
        this.bucketName = bucketName;
        this.prefix = prefix;
        this.objectSummaries = objectSummaries;
        this.truncated = truncated;
        this.nextMarker = nextMarker;
    }

    public String getBucketName() { return bucketName; }
    public String getPrefix() { return prefix; }
    public List<S3ObjectSummary> getObjectSummaries() { return objectSummaries; }

    /** True when more keys follow this batch. */
    public boolean isTruncated() { return truncated; }

    /** The key after which the next batch starts; null when the listing is complete. */
    public String getNextMarker() { return nextMarker; }
}
