package com.amazon.aes.service;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * A connection to a particular bucket in a particular region.
 * 
 */
public interface S3Connection {

	/**
	 * Result of a S3 operation.
	 * 
	 */
	interface OperationResult {
		/**
		 * getMsg is null on success in S3ConnectionImpl; on failure it carries the service's error
		 * message.
		 */
		OperationCode getOperationCode();
		String getMsg();
	}

	/**
	 * Result of a S3 operation that also returns a value.
	 * 
	 */
	interface OperationValueResult<T> extends OperationResult {
		/**
		 * In S3ConnectionImpl a value result that is not OK throws from getValue, so check
		 * getOperationCode before reading the value.
		 */
		T getValue();
	}

	/**
	 * OK is the only success code. S3ConnectionImpl maps HTTP 301/307 to RESOURCE_MOVED, 400 to
	 * BAD_REQUEST, 403 to NOT_AUTHORIZED, 404 to NOT_FOUND, 409 to CONFLICT and 500 to
	 * SERVER_ERROR. It never produces MAX_RETRIES, TIMEOUT or FAILED.
	 */
	public enum OperationCode {
		OK,
		NOT_FOUND, NOT_AUTHORIZED, CONFLICT, MAX_RETRIES, TIMEOUT, FAILED, RESOURCE_MOVED, SERVER_ERROR, BAD_REQUEST
	}

	/**
	 * Copies an object from one bucket to another, in one request to S3.
	 * 
	 * @param key
	 *            key in current bucket
	 * @param source
	 *            [bucket] name of source bucket. Can be null
	 * @param options
	 *            the options that describe the S3 PUT action. These will most
	 *            likely be options of type x-amz-*.
	 * @return HTTP response
	 */
	OperationResult copy(String key, String source, Map<String, String> options, String sourceBucket, String sourceKey);

	/**
	 * Gets the object identified by key and pipes it to outputStream.
	 * 
	 * @param key
	 *            the S3 key identifying the object
	 * @param outputStream
	 *            pipe the object here.
	 * @return the S3 response.
	 */
	OperationResult get(String key, OutputStream outputStream);

	/**
	 * Lists the contents of a bucket.
	 * 
	 * @return the content of the bucket
	 */
	OperationValueResult<List<String>> getContentList();

	/**
	 * Lists the contents of a bucket which names are beginning with the given
	 * prefix.
	 * 
	 * @return the content of the bucket which names are beginning with the
	 *         above given prefix.
	 */
	OperationValueResult<List<String>> getContentList(String prefix);

	/**
	 * As its name says it, upload an InputStream to this bucket.
	 * 
	 * @param key
	 *            object id in current bucket
	 * @param mimeType
	 *            object type (mime type)
	 * @param content
	 *            object contents
	 * @param options
	 *            the options that describe the S3 PUT action. These will most
	 *            likely be options of type x-amz-*.
	 * @return HTTP response
	 */
	OperationResult upload(String key, String mimeType, InputStream content, Map<String, String> options);

	/**
	 * Creates the current bucket. Throws a RuntimeException if the bucket
	 * creation is not successful.
	 * 
	 * @return HTTP response
	 */
	OperationResult createBucket();

	/**
	 * Creates the current bucket. Throws a RuntimeException if the bucket
	 * creation is not successful.
	 * 
	 * @return HTTP response
	 */
	OperationResult createBucket(String locationConstraint);

	/**
	 * Checks if the current bucket exists and if the current bucket is
	 * accessible.
	 * 
	 * @return OK if the current bucket exists and if the current bucket is
	 *         accessible. NOT_AUTHORIZED if the current bundle exists but is not
	 *         accessible, NOT_FOUND if the current bucket does not exist.
	 */
	OperationResult bucketStatus();

	/**
	 * Finds what is the location of the current bucket.
	 * 
	 * @return the location of the current bucket.
	 */
	OperationValueResult<String> bucketLocation();
}
