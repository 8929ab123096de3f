/*
 * Uploads the parts described by a manifest to an S3 bucket in parallel, skipping parts whose keys
 * already exist under their shared key prefix so an interrupted import can resume.
 * startOrResumeImport derives that prefix from the first part, checks that every part shares it,
 * and lists the existing objects. It then submits one upload task per missing part to a fixed
 * thread pool. Each part gets a BytesProgressWatcher, and the calling thread polls the tasks once
 * a second, feeding the summed progress into an AsciiProgressBar. If any part exhausts its
 * retries, the call throws InternalException after the speed summary is printed.
 */
package com.amazon.aes.webservices.client.vmconversion;

import com.amazon.aes.webservices.client.vmconversionschema.Manifest;
import com.amazon.aes.webservices.client.vmconversionschema.Part;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

import org.jets3t.service.S3Service;
import org.jets3t.service.S3ServiceException;
import org.jets3t.service.io.BytesProgressWatcher;
import org.jets3t.service.io.ProgressMonitoredInputStream;
import org.jets3t.service.model.S3Object;

public class Importer {
	Manifest manifest;
	S3Service s3Service;
	String bucketName;
	File file;
	
	final private static String PART_SUFFIX = "part";
	final private static int NUM_FAILED_RETRIES = 5;

	public Importer(Manifest manifest, S3Service service, String bucketName, File file) {
		this.manifest = manifest;
		this.s3Service = service;
		this.bucketName = bucketName;
		this.file = file;
	}
	
	/**
	 * Replaces a trailing "part" plus digits in the first part's key with "part", so
	 * "img/disk.part12" yields "img/disk.part". A key without that ending is left unchanged and is
	 * rejected unless it already ends in "part". An empty part list fails at get(0).
	 */
	private String getCommonPrefix() throws VerificationException {
		Part part = manifest.getImport().getParts().getPart().get(0);
		String prefix = part.getKey().replaceFirst("part\\d+$", PART_SUFFIX);
		if (!prefix.endsWith(PART_SUFFIX))
			throw new VerificationException("Unable to determine common prefix for " + part.getKey());
		return prefix;
	}	
		
	/**
	 * Maps each listed object's key to its S3Object so parts can be looked up by exact key.
	 */
	private Map<String, S3Object> findExistingParts(String prefix) throws S3ServiceException {
		Map<String, S3Object> existingParts = new HashMap<String, S3Object>();
		S3Object[] objects = s3Service.listObjects(bucketName, prefix, null, 100);
		for (S3Object object : objects) {
			existingParts.put(object.getKey(), object);
		}
		return existingParts;
	}

	private boolean doPartsShareCommonPrefix(String prefix) {
		for (Part part : manifest.getImport().getParts().getPart())
			if (!part.getKey().startsWith(prefix))
				return false;
		return true;
	}

	/**
	 * Prefix validation must pass before anything is listed or uploaded, so a malformed manifest
	 * starts no transfers.
	 */
	public void startOrResumeImport() throws S3ServiceException, VerificationException {
		String commonPrefix = getCommonPrefix();
		Map<String, S3Object> existingParts = null;
		if (commonPrefix == null || !doPartsShareCommonPrefix(commonPrefix))
			throw new VerificationException("Manifest Validation failed. No common prefix found for uploading file parts");
		// Don't re-upload parts if they already seem to exist
		// Find pre-existing parts if its a resumed upload.
		existingParts = findExistingParts(commonPrefix);
		// The pool size comes from the jets3t property "threaded-service.max-thread-count", with a
		// default of 2.
		ExecutorService threadPool = Executors
				.newFixedThreadPool(s3Service.getJetS3tProperties()
						.getIntProperty("threaded-service.max-thread-count", 2));
		ArrayList<Future> tasks = new ArrayList<Future>();
		List<Part> parts = manifest.getImport().getParts().getPart();
		BytesProgressWatcher[] progressWatchers = new BytesProgressWatcher[parts.size()];
		final AtomicLong bytesActuallyTransferred = new AtomicLong();
		long start = System.currentTimeMillis();
		System.out.println("Uploading " + manifest.getImport().getSize() + " bytes across " + parts.size() + " parts");
		for (int i = 0; i < parts.size(); i++) {
			final Part part = parts.get(i);
			// Byte ranges are inclusive, so start 0 and end 9 give a 10-byte part.
			final long partSize = part.getByteRange().getEnd() - part.getByteRange().getStart() + 1;
			final BytesProgressWatcher progressWatcher = new BytesProgressWatcher(
					partSize);
			progressWatchers[i] = progressWatcher;
			if (existingParts == null ||
				 !existingParts.containsKey(part.getKey())) {
				final boolean doHead = existingParts == null;
				tasks.add(threadPool.submit(new Runnable() {
					@Override
					public void run() {
						int numRetries = 0;
						// Allows up to NUM_FAILED_RETRIES (5) attempts. Any exception from the
						// check, slicing or upload counts as one failed attempt.
						while (numRetries < NUM_FAILED_RETRIES) {
							try {
								if (doHead && s3Service.isObjectInBucket(bucketName, part.getKey())) {
									progressWatcher.updateBytesTransferred(partSize);
									return;
								}
								Slice slice = new Slice(file, part);
								S3Object s3Object = slice.createS3Object(bucketName);								
								ProgressMonitoredInputStream pmis = new ProgressMonitoredInputStream(
										s3Object.getDataInputStream(),
										progressWatcher);
								s3Object.setDataInputStream(pmis);
								s3Service.putObject(bucketName, s3Object);
								// Only bytes sent in this run are counted, so parts skipped as
								// already uploaded do not inflate the reported speed.
								bytesActuallyTransferred.addAndGet(s3Object.getContentLength());
								slice.deleteFile();
								return;
							}
							catch (Exception e) {
								// Clears this part's progress so the bytes of a failed attempt are
								// not counted again when the part is re-sent.
								progressWatcher.resetWatcher();
								numRetries++;
							}
						}
						// Thrown inside the pool thread, this is captured by the task's Future and
						// surfaces as an exception from task.get() in the polling loop below.
						throw new InternalException("Failed uploading part "
								+ part.getKey()
								+ ", please try again shortly.");
					}
				}));
			} else {
				// Already-uploaded parts are credited in full immediately, so the progress bar
				// still reaches 100%.
				progressWatcher.updateBytesTransferred(partSize);
			}
		}
		boolean failed = false;
		AsciiProgressBar progressBar = new AsciiProgressBar(manifest.getImport().getSize(), System.out);
		progressBar.preamble();
		long bytesTransferred = 0;
		while (true) {
			boolean allPartsUploaded = true;
			// Scans the tasks in submission order and stops at the first unfinished one. Finished
			// tasks are joined with get(), which rethrows a task's failure and marks the import as
			// failed.
			for (Future<?> task : tasks) {
				if (!task.isDone()) {
					allPartsUploaded = false;
					break;
				}
				try {
					task.get();
				} catch (Exception e) {
					failed = true;
				}
			}
			long newBytesTransferred = BytesProgressWatcher
					.sumBytesTransferred(progressWatchers);
			// Only the growth since the last poll is passed, because updateRelative adds to its
			// own running total.
			progressBar.updateRelative(newBytesTransferred - bytesTransferred);
			bytesTransferred = newBytesTransferred;
			if (allPartsUploaded)
				break;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				throw new InternalException(e.getMessage());
			}
		}
		progressBar.postamble();
		long end = System.currentTimeMillis();
		// Speed is bytes per elapsed second, divided by 1,000,000. For example, 50,000,000 bytes
		// in 10,000 ms gives 5,000,000 bytes per second, printed as 5.000 MBps.
		double bps = bytesActuallyTransferred.get() / ((end-start)/1000.0);
		double mBps = bps/1000000;
		System.out.println(String.format("Average speed was %.3f MBps", mBps));
		threadPool.shutdown();
		if (failed)
			throw new InternalException("Failed to upload complete file, please retry the upload.");
	}
}
