/*
 * Implements S3Connection on the AWS SDK AmazonS3 client, binding every operation to one bucket.
 * The bucket name sent in requests comes from the S3ConnectionHelper at construction, while the
 * plain name is kept for toString. The client is created on first use and reused, with its region
 * set from the bucket location when one is given. Outcomes are wrapped by the private factory
 * methods at the end; get, getContentList and bucketStatus turn service errors into
 * OperationCodes, while copy, upload, createBucket and bucketLocation let SDK exceptions
 * propagate.
 */
package com.amazon.aes.service.impl;

import com.amazon.aes.service.S3Connection;
import com.amazon.aes.util.LangUtils;
import com.amazon.aes.util.XmlUtils;
import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CopyObjectRequest;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.Region;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectSummary;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.bouncycastle.crypto.digests.MD5Digest;
import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import java.util.Base64;

public class S3ConnectionImpl implements S3Connection {
	/**
	 * Chunk size for the read loops in copyStream and upload.
	 */
	private static final int STREAM_COPY_BUFFER_SIZE = 8192;

	/**
	 * Name returned by the helper for the given bucket; this, not bucketName, is the one placed in
	 * every request.
	 */
	private final String bucketSignName;

	private final AWSCredentials creds;

	private final String bucketName;

	private final String bucketLocation;

	/**
	 * Null until getS3Client builds it; afterwards shared by all operations on this connection.
	 */
	private AmazonS3 s3Client = null;

	public S3ConnectionImpl(S3ServiceImpl.S3ConnectionHelper connectionHelper, String bucketName, String bucketLocation, AWSCredentials creds) {
		this.bucketSignName = connectionHelper.getBucketName(bucketName);
		this.bucketName = bucketName;
		this.bucketLocation = bucketLocation;
		this.creds = creds;
	}

	public OperationResult copy(String key, String source, Map<String, String> options, String sourceBucketName, String sourceKey) {
		AmazonS3 s3Client = getS3Client();
		CopyObjectRequest copyObjectRequest = new CopyObjectRequest(sourceBucketName, sourceKey, bucketSignName, key);

		// Add access control header. Any x-amz-* header is acceptable by Amazon,
		// so we accept any value and pass it on to the bucket.
		String cannedAclHeader = "x-amz-acl";
		// Only the x-amz-acl entry of options is forwarded and other keys are ignored; options
		// must be non-null because containsKey is called on it.
		if (options.containsKey(cannedAclHeader)) {
			copyObjectRequest.putCustomRequestHeader(cannedAclHeader, options.get(cannedAclHeader));
		}

		// OK is returned only if copyObject returns normally; service errors propagate as SDK
		// exceptions.
		s3Client.copyObject(copyObjectRequest);
		return createOperationResult(OperationCode.OK, (String) null);
	}

	@Override
	public OperationResult get(String key, OutputStream outputStream) {
		try {
			AmazonS3 s3Client = getS3Client();
			GetObjectRequest getObjectRequest = new GetObjectRequest(bucketSignName, key);
			S3Object s3Object = null;
			try {
				s3Object = s3Client.getObject(getObjectRequest);
				// The body is streamed into the caller's stream before OK is returned; the finally
				// block closes the S3Object whether copying succeeds or fails.
				copyStream(s3Object.getObjectContent(), outputStream);
			} catch (AmazonServiceException ase) {
				int code = ase.getStatusCode();
				// Only 500, 403 and 404 become result codes; any other status, such as 400, is
				// thrown as a RuntimeException. Returning from this catch still runs the finally
				// block.
				switch (code) {
				case 500:
					return createOperationResult(OperationCode.SERVER_ERROR, ase.getErrorMessage());
				case 403:
					return createOperationResult(OperationCode.NOT_AUTHORIZED, ase.getErrorMessage());
				case 404:
					return createOperationResult(OperationCode.NOT_FOUND, ase.getErrorMessage());
				default:
					throw new RuntimeException("Unexpected status code: " + code);
				}
			} finally {
				if (s3Object != null) {
					s3Object.close();
				}
			}
		} catch (IOException e) {
			// I/O errors while copying or closing the object are rethrown unchecked.
			throw new RuntimeException("Error reading from bucket", e);
		}
		// Passing a null stream makes the message null.
		return createOperationResult(OperationCode.OK, (InputStream) null);
	}

	@Override
	public OperationValueResult<List<String>> getContentList() {
		// A null prefix lists the whole bucket.
		return getContentList(null);
	}

	@Override
	public OperationValueResult<List<String>> getContentList(String prefix) {
		List<String> contentList = new ArrayList<String>();
		AmazonS3 s3Client = getS3Client();
		ObjectListing objectListing = null;
		boolean truncated;
		// Pages through the listing: the first pass starts it, each later pass continues from the
		// previous ObjectListing while isTruncated reports more keys, and keys from all pages
		// gather in contentList.
		do {
			try {
				if (objectListing == null) {
					objectListing = s3Client.listObjects(bucketSignName, prefix);
				} else {
					objectListing = s3Client.listNextBatchOfObjects(objectListing);
				}
				for (S3ObjectSummary objectSummary : objectListing.getObjectSummaries()) {
					contentList.add(objectSummary.getKey());
				}
				truncated = objectListing.isTruncated();
			} catch (AmazonServiceException ase) {
				int code = ase.getStatusCode();
				switch (code) {
				case 500:
					// On an error the keys gathered so far are dropped; the result carries no
					// value and its getValue throws.
					return createOperationValueResult(OperationCode.SERVER_ERROR, ase.getErrorMessage());
				case 403:
					return createOperationValueResult(OperationCode.NOT_AUTHORIZED, ase.getErrorMessage());
				case 404:
					return createOperationValueResult(OperationCode.NOT_FOUND, ase.getErrorMessage());
				default:
					throw new RuntimeException("Unexpected status code: " + code);
				}
			}
		} while(truncated);
		return createOperationValueResult(OperationCode.OK, null, contentList);
	}

	public OperationResult upload(String key, String mimeType, InputStream inputStream, Map<String, String> options) {
		try {
			AmazonS3 s3Client = getS3Client();
			ObjectMetadata objectMetadata = new ObjectMetadata();
			objectMetadata.setContentType(mimeType);

			// The stream is read fully into memory while MD5 is computed over the same bytes, so
			// the Content-MD5 is known before the request is built; the caller's stream is not
			// closed here.
			MD5Digest md5Digest = new MD5Digest();
			ByteArrayOutputStream tmpStream = new ByteArrayOutputStream();
			byte[] buf = new byte[STREAM_COPY_BUFFER_SIZE];
			while (true) {
				int len = inputStream.read(buf);
				if (len == -1) {
					break;
				}
				md5Digest.update(buf, 0, len);
				tmpStream.write(buf, 0, len);
			}
			// MD5 yields 16 bytes, which are Base64 encoded for the Content-MD5 header.
			byte[] digest = new byte[16];
			md5Digest.doFinal(digest, 0);
			String md5DigestEncoded = Base64.getEncoder().encodeToString(digest);
			objectMetadata.setContentMD5(md5DigestEncoded);

			// Add access control header. Any x-amz-* header is acceptable by
			// Amazon, so we accept any value and pass it on to the bucket.
			String cannedAclHeader = "x-amz-acl";
			if (options.containsKey(cannedAclHeader)) {
				objectMetadata.setHeader(cannedAclHeader, options.get(cannedAclHeader));
			}
			// Sends the buffered copy, since the original stream has been read to its end.
			PutObjectRequest putObjectRequest = new PutObjectRequest(bucketSignName, key, new ByteArrayInputStream(tmpStream.toByteArray()), objectMetadata);

			s3Client.putObject(putObjectRequest);
		} catch (IOException e) {
			throw new RuntimeException("Got unexpected I/O exception while doing S3 request", e);
		}
		return createOperationResult(OperationCode.OK, (String) null);
	}

	public OperationResult createBucket() {
		return createBucket(null);
	}

	public OperationResult createBucket(String locationConstraint) {
		// Create the bucket
		AmazonS3 s3Client = getS3Client();
		// SDK exceptions propagate; OK is returned only after createBucket completes.
		s3Client.createBucket(this.bucketSignName, Region.fromValue(locationConstraint));
		return createOperationResult(OperationCode.OK, (InputStream) null);
	}

	private AmazonS3 getS3Client() {
		if (this.s3Client == null) {
			// Built with this connection's credentials; setRegion is applied only when a location
			// was given.
			this.s3Client = new AmazonS3Client(this.creds);
			if (this.bucketLocation != null) {
				this.s3Client.setRegion(Region.fromValue(this.bucketLocation).toAWSRegion());
			}
		}
		return this.s3Client;
	}

	public OperationResult bucketStatus() {
		try {
			AmazonS3 s3Client = getS3Client();
			// A false answer maps to NOT_FOUND; a service error is mapped by its status through
			// translateStatusCode, and a client-side failure is rethrown unchecked.
			boolean exists = s3Client.doesBucketExist(this.bucketSignName);
			if (exists) {
				return createOperationResult(OperationCode.OK, (InputStream) null);
			} else {
				return createOperationResult(OperationCode.NOT_FOUND, (InputStream) null);
			}
		} catch (AmazonServiceException e) {
			return createOperationResult(translateStatusCode(e.getStatusCode()), e.getErrorMessage());
		} catch (AmazonClientException e) {
			throw new RuntimeException("Got unexpected exception while doing S3 request", e);
		}
	}

	@Override
	public OperationValueResult<String> bucketLocation() {
		AmazonS3 s3Client = getS3Client();
		// Errors here are not mapped; SDK exceptions propagate to the caller.
		String location = s3Client.getBucketLocation(this.bucketSignName);
		return createOperationValueResult(OperationCode.OK, null, location);
	}

	private OperationCode translateStatusCode(int code) {
		// 301 and 307 both map to RESOURCE_MOVED; any code not listed, such as 503, throws, so
		// bucketStatus throws for it as well.
		switch (code) {
		case 200:
			return OperationCode.OK;
		case 301:
		case 307:
			return OperationCode.RESOURCE_MOVED;
		case 400:
			return OperationCode.BAD_REQUEST;
		case 403:
			return OperationCode.NOT_AUTHORIZED;
		case 404:
			return OperationCode.NOT_FOUND;
		case 409:
			return OperationCode.CONFLICT;
		case 500:
			return OperationCode.SERVER_ERROR;
		default:
			throw new RuntimeException("Unexpected status code: " + code);
		}
	}

	/**
	 * Copies until read returns -1, then flushes; neither stream is closed, so the caller owns
	 * both.
	 */
	public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
		byte[] buf = new byte[STREAM_COPY_BUFFER_SIZE];
		while (true) {
			int len = inputStream.read(buf);
			if (len == -1) {
				break;
			}
			outputStream.write(buf, 0, len);
		}
		outputStream.flush();
	}

	@Override
	public String toString() {
		return "S3Connection[bucket=" + this.bucketName + "]";
	}

	/**
	 * Can only handle the following style of Amazon error messages: <br>
	 * when 'Error' is in the document:<br>
	 * with a 'Message' inside, returns that Message text <br>
	 * without- the value in 'Code' <br>
	 * returns null if 'Error' is not in the document
	 */
	protected static String getErrorResponse(InputStream stream) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		try {
			// Error responses carry no DTD; refuse one to keep external entities out
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			builder = factory.newDocumentBuilder();
			builder.setErrorHandler(new ErrorHandler() {

				public void warning(SAXParseException exception) throws SAXException {
				}

				public void fatalError(SAXParseException exception) throws SAXException {
					throw new RuntimeException("Error parsing", exception);
				}

				public void error(SAXParseException exception) throws SAXException {
					throw new RuntimeException("Error parsing", exception);
				}

			});
		} catch (ParserConfigurationException e) {
			throw new RuntimeException("Unexpected error creating the document builder");
		}
		Document doc;
		try {
			// Any parse failure, including a refused DOCTYPE or the RuntimeException from the
			// error handler, yields null instead of propagating.
			doc = builder.parse(stream);
		} catch (Exception e) {
			return null;
		}

		// Only a root element named Error counts as an error document.
		if (!"Error".equals(doc.getDocumentElement().getNodeName())) {
			return null;
		}

		String msg = XmlUtils.getTextFromDocument(doc, "/Error/Message");
		if (LangUtils.isEmpty(msg)) {
			return LangUtils.defaultStr(XmlUtils.getTextFromDocument(doc, "/Error/Code"), "Error");
		} else {
			return msg;
		}
	}

	/**
	 * A non-null stream is parsed as an error body through getErrorResponse to obtain the message.
	 */
	private static OperationResult createOperationResult(final OperationCode operationCode, InputStream inputStream) {
		final String msg;
		if (inputStream == null) {
			msg = null;
		} else {
			msg = getErrorResponse(inputStream);
		}
		return createOperationResult(operationCode, msg);
	}

	private static OperationResult createOperationResult(final OperationCode operationCode, final String msg) {
		return new OperationResult() {
			public OperationCode getOperationCode() {
				return operationCode;
			}

			public String getMsg() {
				return msg;
			}
		};
	}

	@SuppressWarnings("unchecked")
	private static <T> OperationValueResult<T> createOperationValueResult(final OperationCode operationCode, final String msg, final T value) {
		return new OperationValueResult<T>() {
			public OperationCode getOperationCode() {
				return operationCode;
			}

			public T getValue() {
				return value;
			}

			public String getMsg() {
				return msg;
			}
		};
	}

	/**
	 * For failures without a value: OK is rejected up front and getValue throws, so callers must
	 * check the code before reading the value.
	 */
	private static <T> OperationValueResult<T> createOperationValueResult(final OperationCode operationCode, final String msg) {
		if (OperationCode.OK == operationCode) {
			throw new RuntimeException("Must not create an OperationValueResult w/o value where result is OK");
		}
		return new OperationValueResult<T>() {
			public OperationCode getOperationCode() {
				return operationCode;
			}

			public T getValue() {
				throw new RuntimeException("Called getValue() on an operation result that has no value. Operation result: " + operationCode);
			}

			public String getMsg() {
				return msg;
			}
		};
	}
}
