// Stand-in for the vendor SDK's EC2 model class Storage (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class Storage implements Serializable {
    private static final long serialVersionUID = 1L;
    private S3Storage s3;

    public S3Storage getS3() { return s3; }
    public Storage withS3(S3Storage s3) { this.s3 = s3; return this; }
}
