// Stand-in for the vendor SDK's EC2 model class S3Storage (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Identity equality here, unlike the SDK class's field-wise equals.
 */
public class S3Storage implements Serializable {
    private static final long serialVersionUID = 1L;
    private String bucket;
    private String prefix;
    private String awsAccessKeyId;
    private String uploadPolicy;
    private String uploadPolicySignature;

    public String getBucket() { return bucket; }
    public S3Storage withBucket(String bucket) { this.bucket = bucket; return this; }
    public String getPrefix() { return prefix; }
    public S3Storage withPrefix(String prefix) { this.prefix = prefix; return this; }
    public String getAwsAccessKeyId() { return awsAccessKeyId; }
    public S3Storage withAwsAccessKeyId(String awsAccessKeyId) { this.awsAccessKeyId = awsAccessKeyId; return this; }
    public String getUploadPolicy() { return uploadPolicy; }
    public S3Storage withUploadPolicy(String uploadPolicy) { this.uploadPolicy = uploadPolicy; return this; }
    public String getUploadPolicySignature() { return uploadPolicySignature; }
    public S3Storage withUploadPolicySignature(String uploadPolicySignature) { this.uploadPolicySignature = uploadPolicySignature; return this; }
}
