// Stand-in for the vendor SDK's EC2 model class ExportToS3Task (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Unlike the SDK class, both format fields take only strings; setters, equals and hashCode are
 * absent.
 */
public class ExportToS3Task implements Serializable {
    private static final long serialVersionUID = 1L;
    private String diskImageFormat;
    private String containerFormat;
    private String s3Bucket;
    private String s3Key;

    public String getDiskImageFormat() { return diskImageFormat; }
    public ExportToS3Task withDiskImageFormat(String diskImageFormat) { this.diskImageFormat = diskImageFormat; return this; }
    public String getContainerFormat() { return containerFormat; }
    public ExportToS3Task withContainerFormat(String containerFormat) { this.containerFormat = containerFormat; return this; }
    public String getS3Bucket() { return s3Bucket; }
    public ExportToS3Task withS3Bucket(String s3Bucket) { this.s3Bucket = s3Bucket; return this; }
    public String getS3Key() { return s3Key; }
    public ExportToS3Task withS3Key(String s3Key) { this.s3Key = s3Key; return this; }
}
