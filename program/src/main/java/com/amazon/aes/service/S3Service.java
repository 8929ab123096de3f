package com.amazon.aes.service;

import com.amazonaws.auth.AWSCredentials;

/**
 * Offers functionality for interracting with the S3 service.
 * 
 */
public interface S3Service {
	/**
	 * Create a S3 connection that is based on a set of given AWS credentials.
	 * 
	 * @param creds
	 *            the AWS credentials
	 * @param bucketName
	 *            the bucket name
	 * @return a connection that can operate on bucketName
	 */
	S3Connection makeS3Connection(AWSCredentials creds, String bucketName);

	/**
	 * Create a S3 connection that is based on a set of given AWS credentials.
	 * 
	 * @param creds
	 *            the AWS credentials
	 * @param bucketName
	 *            the bucket name
	 * @param bucketLocation
	 *            the bucket location (ex: "EU")
	 * @return a connection that can operate on bucketName
	 */
	S3Connection makeS3Connection(AWSCredentials creds, String bucketName, String bucketLocation);
}
