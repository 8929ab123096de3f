// Stand-in for the vendor SDK's AmazonS3 (see README.md, "Stand-ins"): the S3 operations this
// project calls through the interface. AmazonS3Client implements them.
package com.amazonaws.services.s3;

import com.amazonaws.HttpMethod;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.model.CopyObjectRequest;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.S3Object;

import java.io.InputStream;
import java.net.URL;
import java.util.Date;

/**
 * Failures are unchecked: AmazonServiceException when the service answered with an error (its
 * HTTP status in getStatusCode), AmazonClientException when no answer was had.
 */
public interface AmazonS3 {
    void setRegion(Region region);

    /** Creates a bucket in the given location (a region name, "EU", or null for the standard one). */
    void createBucket(String bucketName, String region);

    void createBucket(String bucketName, com.amazonaws.services.s3.model.Region region);

    /** True if the bucket is there, false if not; no access to it is an AmazonServiceException (403). */
    boolean doesBucketExist(String bucketName);

    /** The bucket's location constraint: "US" for the standard region, else e.g. "EU" or "eu-west-1". */
    String getBucketLocation(String bucketName);

    void putObject(PutObjectRequest putObjectRequest);

    void putObject(String bucketName, String key, InputStream input, ObjectMetadata metadata);

    S3Object getObject(GetObjectRequest getObjectRequest);

    S3Object getObject(String bucketName, String key);

    ObjectMetadata getObjectMetadata(String bucketName, String key);

    void copyObject(CopyObjectRequest copyObjectRequest);

    /** The first batch (up to 1000) of the keys that start with prefix (null for all). */
    ObjectListing listObjects(String bucketName, String prefix);

    ObjectListing listNextBatchOfObjects(ObjectListing previousObjectListing);

    /** A URL that lets its holder GET the object until expiration, without credentials. */
    URL generatePresignedUrl(String bucketName, String key, Date expiration);

    URL generatePresignedUrl(String bucketName, String key, Date expiration, HttpMethod method);
}
