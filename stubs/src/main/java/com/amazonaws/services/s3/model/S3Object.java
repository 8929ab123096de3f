// Stand-in for the vendor SDK's S3Object (see README.md, "Stand-ins"): an object's bucket, key,
// metadata and, when read from the service, its content stream.
package com.amazonaws.services.s3.model;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class S3Object implements Closeable {
    private String bucketName;
    private String key;
    private ObjectMetadata objectMetadata = new ObjectMetadata();
    private InputStream objectContent;

    public S3Object() {
    }

    public S3Object(String bucketName, String key, ObjectMetadata objectMetadata, InputStream objectContent) {
        this.bucketName = bucketName;
        this.key = key;
        this.objectMetadata = objectMetadata;
        this.objectContent = objectContent;
    }

    public String getBucketName() { return bucketName; }
    public void setBucketName(String bucketName) { this.bucketName = bucketName; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public ObjectMetadata getObjectMetadata() { return objectMetadata; }

    /** The content as the service sends it; read it to the end or close the object. */
    public InputStream getObjectContent() { return objectContent; }

    public void close() throws IOException {
        if (objectContent != null) {
            objectContent.close();
        }
    }
}
