// Stand-in for the vendor SDK's EC2 model class ExportToS3TaskSpecification (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Unlike the SDK class, both format fields take only strings; setters, equals and hashCode are
 * absent.
 */
public class ExportToS3TaskSpecification implements Serializable {
    private static final long serialVersionUID = 1L;
    private String diskImageFormat;
    private String containerFormat;
    private String s3Bucket;
    private String s3Prefix;

    public String getDiskImageFormat() { return diskImageFormat; }
    public ExportToS3TaskSpecification withDiskImageFormat(String diskImageFormat) { this.diskImageFormat = diskImageFormat; return this; }
    public String getContainerFormat() { return containerFormat; }
    public ExportToS3TaskSpecification withContainerFormat(String containerFormat) { this.containerFormat = containerFormat; return this; }
    public String getS3Bucket() { return s3Bucket; }
    public ExportToS3TaskSpecification withS3Bucket(String s3Bucket) { this.s3Bucket = s3Bucket; return this; }
    public String getS3Prefix() { return s3Prefix; }
    public ExportToS3TaskSpecification withS3Prefix(String s3Prefix) { this.s3Prefix = s3Prefix; return this; }
}
