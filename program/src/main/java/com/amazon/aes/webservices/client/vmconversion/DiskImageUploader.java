/*
 * Uploads a disk image with resumable HTTP PUTs. Each attempt first sends a HEAD request to learn
 * how many bytes the server already holds, either from an explicit resumeFrom or from the
 * response's Content-Range. It then PUTs the rest of the file with a matching Content-Range and a
 * token cookie. Status codes are mapped to VerificationException for 4xx and InternalException for
 * 5xx or unexpected codes, while IOExceptions trigger whole HEAD-then-PUT retries.
 */
package com.amazon.aes.webservices.client.vmconversion;

import com.amazon.aes.webservices.client.ImportVolumeConversionTask;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.HeadMethod;
import org.apache.commons.httpclient.methods.PutMethod;

public class DiskImageUploader {
	protected static final int UPLOAD_RETRIES = 3;
	protected static final String TOKEN_NAME = "Ec2ConversionToken";
	ImportVolumeConversionTask task;
	File diskImage;
	/**
	 * A value of -1 means no resume offset was set, so the offset comes from the server's HEAD
	 * response.
	 */
	long resumeFrom = -1;
	PrintStream out;

	public DiskImageUploader(File diskImage, ImportVolumeConversionTask task, PrintStream out) {
		this.task = task;
		this.diskImage = diskImage;
		this.out = out;
	}

	public DiskImageUploader(File diskImage, ImportVolumeConversionTask task) {
		this(diskImage, task, System.out);
	}

	public void setResumeFrom(long from) {
		if (from < 0)
			throw new RuntimeException("The resume byte for an upload must be non-negative");
		resumeFrom = from;
	}

	/**
	 * Every HEAD and PUT carries the cookie "Ec2ConversionToken=<token>".
	 */
	protected void addTransferCookie(HttpMethod method) {
		String token = "FAKE TOKEN";
		method.setRequestHeader("Cookie", TOKEN_NAME + "=" + token);
	}

	/**
	 * Uses find rather than matches, so text around the range, such as the header name, is
	 * tolerated. For example, "bytes 0-1023/4096" returns 1024, the next byte to send. Any range
	 * not starting at 0 is rejected.
	 */
	protected long resumeOffsetFromRangeHeader(String range) {
		// Content-Range: bytes ${firstBytePos}-${lastBytePos}/${length}
		Pattern range_spec = Pattern.compile("bytes (\\d+)-(\\d+)/(\\d+|\\*)");
		Matcher matcher = range_spec.matcher(range);
		if (!matcher.find())
			throw new InternalException("Error: the server responsed with a malformed Content-Range header");
		long start = Long.parseLong(matcher.group(1));
		long end = Long.parseLong(matcher.group(2));
		if (start != 0)
			throw new InternalException("Error: the server responsed with a malformed Content-Range header");
		return end+1;
	}

	/**
	 * 2xx responses pass. 5xx responses throw InternalException and 4xx responses throw
	 * VerificationException. Anything else, such as 1xx or 3xx, throws InternalException as
	 * unexpected.
	 */
	protected void verifyResponseCode(int responseCode)
			throws VerificationException {
		if (responseCode >= 200 && responseCode < 300)
			return;
		if (responseCode >= 500)
			throw new InternalException(
					"The server is currently unable to accept uploads at this time.\n"
							+ "Please try again later or check the AWS developer forums to see if it's the result of a known issue.");
		if (responseCode >= 400 && responseCode < 500)
			throw new VerificationException("Error while attempting to upload the volume,"
					+ " the request may have expired, server returned "
					+ responseCode);
		throw new InternalException("The server returned an unexpected error code: "
				+ responseCode
				+ ". This may indicate a problem with the server or this version of the client tools may be out of date.");
	}

	/**
	 * An explicit resumeFrom is sent in the HEAD request and always wins over the server's answer.
	 * Without one, a missing Content-Range means the upload starts from byte 0.
	 */
	protected long getResumeByte(HttpClient client) throws IOException, VerificationException {
		HeadMethod method = getHeadMethod();
		addTransferCookie(method);
		if (resumeFrom >= 0)
			setContentRange(method, resumeFrom);
		int responseCode = client.executeMethod(method);
		verifyResponseCode(responseCode);
		if (resumeFrom >= 0)
			return resumeFrom;
		Header range = method.getResponseHeader("Content-Range");
		if (range == null)
			return 0;
		return resumeOffsetFromRangeHeader(range.toString());
	}

	/**
	 * The range runs from the resume point to the last byte, inclusive. For example, a 1000-byte
	 * file resumed from 200 gives "bytes 200-999/1000".
	 */
	protected void setContentRange(HttpMethod method, long from) {
		long total = diskImage.length();
		String hdr = "bytes "
			+ from
			+ "-"
			+  (total-1) // inclusive total bytes
			+ "/"
			+ total;
		method.setRequestHeader("Content-Range", hdr);
	}

	protected PutMethod getPutMethod() {
		return new PutMethod("http://foo");
	}

	protected HeadMethod getHeadMethod() {
		return new HeadMethod("http://foo");
	}

	protected int sendFile(HttpClient client, long resumeFrom)
			throws IOException, VerificationException {
		PutMethod put = getPutMethod();
		ProgressFileRequestEntity fileEntity = new ProgressFileRequestEntity(
				diskImage, resumeFrom, out);
		put.setRequestEntity(fileEntity);
		addTransferCookie(put);
		setContentRange(put, resumeFrom);
		out.println("sending " + fileEntity.getContentLength() + " bytes");
		int responseCode = client.executeMethod(put);
		verifyResponseCode(responseCode);
		return responseCode;
	}

	/**
	 * Makes UPLOAD_RETRIES + 1 (4) attempts, and each attempt repeats the HEAD so it resumes from
	 * wherever the server reports. Only IOException is retried, and on the last attempt it is
	 * rethrown. Verification and internal exceptions end the upload immediately.
	 */
	public void iterateHeadPutRequests(HttpClient client) throws VerificationException,
			IOException {
		for (int i = 0; i <= UPLOAD_RETRIES; i++) {
			try {
				long resumePosition = getResumeByte(client);
				// If the server reports that it has received more bytes than are
				// in the file, no
				// point in trying to re-send that. The status check will
				// verify that.
				if (resumePosition < diskImage.length())
					verifyResponseCode(sendFile(client, resumePosition));
				return;
			} catch (IOException e) {
				if (i == UPLOAD_RETRIES) {
					throw e;
				}
				out.println("Unable to complete transfer: " + e.getMessage());
				out.println("Retry attempt #" + (i + 1) + "...");
			}
		}
	}

	public void doUpload() throws VerificationException, IOException {
		HttpClient client = new HttpClient();
		iterateHeadPutRequests(client);
	}
}
