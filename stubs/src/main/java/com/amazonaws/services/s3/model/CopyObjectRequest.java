// Stand-in for the vendor SDK's CopyObjectRequest (see README.md, "Stand-ins"): an object to copy
// within the service, and extra headers (such as x-amz-acl) to send with the copy.
package com.amazonaws.services.s3.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class CopyObjectRequest {
    private final String sourceBucketName;
    private final String sourceKey;
    private final String destinationBucketName;
    private final String destinationKey;
    private final Map<String, String> customRequestHeaders = new LinkedHashMap<>();

    public CopyObjectRequest(String sourceBucketName, String sourceKey, String destinationBucketName,
            String destinationKey) {
        this.sourceBucketName = sourceBucketName;
        this.sourceKey = sourceKey;
        this.destinationBucketName = destinationBucketName;
        this.destinationKey = destinationKey;
    }

    public String getSourceBucketName() { return sourceBucketName; }
    public String getSourceKey() { return sourceKey; }
    public String getDestinationBucketName() { return destinationBucketName; }
    public String getDestinationKey() { return destinationKey; }

    public void putCustomRequestHeader(String name, String value) { customRequestHeaders.put(name, value); }
    public Map<String, String> getCustomRequestHeaders() { return Collections.unmodifiableMap(customRequestHeaders); }
}
