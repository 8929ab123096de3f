// Stand-in for the vendor SDK's PutObjectRequest (see README.md, "Stand-ins"): an object to store,
// from a file or from a stream with its metadata, and who to tell how the upload goes.
package com.amazonaws.services.s3.model;

import com.amazonaws.event.ProgressListener;

import java.io.File;
import java.io.InputStream;

public class PutObjectRequest {
    private final String bucketName;
    private final String key;
    private final File file;
    private final InputStream inputStream;
    private final ObjectMetadata metadata;
    private ProgressListener generalProgressListener;

    public PutObjectRequest(String bucketName, String key, File file) {
        this(bucketName, key, file, null, null);
    }

    public PutObjectRequest(String bucketName, String key, InputStream inputStream, ObjectMetadata metadata) {
        this(bucketName, key, null, inputStream, metadata);
    }

    private PutObjectRequest(String bucketName, String key, File file, InputStream inputStream,
            ObjectMetadata metadata) {
        this.bucketName = bucketName;
        this.key = key;
        this.file = file;
        this.inputStream = inputStream;
        this.metadata = metadata;
    }

    public String getBucketName() { return bucketName; }
    public String getKey() { return key; }

    /** The file to upload, or null when the content comes from a stream. */
    public File getFile() { return file; }
    public InputStream getInputStream() { return inputStream; }

    /** The metadata to send; null when none was given. */
    public ObjectMetadata getMetadata() { return metadata; }

    public ProgressListener getGeneralProgressListener() { return generalProgressListener; }
    public void setGeneralProgressListener(ProgressListener listener) { this.generalProgressListener = listener; }
}
