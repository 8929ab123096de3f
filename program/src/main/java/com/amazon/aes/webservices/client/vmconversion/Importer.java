/*
 * Uploads the byte ranges of a local file listed in a manifest as separate S3 objects, skipping
 * parts already stored, while watching a conversion task for cancellation. startOrResumeImport
 * derives a shared key prefix from the first part, checks that every part shares it, and lists the
 * objects already under it. Each missing part is uploaded by a task in a fixed pool with limited
 * attempts, and each task reports into its own BytesProgressWatcher. A single extra thread polls
 * the task status every 30 seconds and shuts the upload pool down on cancellation, while the
 * calling thread polls the futures, drives an AsciiProgressBar, reports the average speed and
 * throws on cancellation or failure.
 */
package com.amazon.aes.webservices.client.vmconversion;

import com.amazon.aes.webservices.client.ConversionTaskDescription;
import com.amazon.aes.webservices.client.Jec2;
import com.amazon.aes.webservices.client.vmconversionschema.Manifest;
import com.amazon.aes.webservices.client.vmconversionschema.Part;
import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.S3ObjectSummary;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

import org.jets3t.service.io.BytesProgressWatcher;

public class Importer
{

    /**
     * Supplies the total size and, for each part, its object key and inclusive byte range in the
     * file.
     */
    Manifest   manifest;
    String     bucketName;
    /**
     * Local file whose byte ranges become the uploaded parts.
     */
    File       file;

    /**
     * The common prefix must end with this; for example the key "disk.part07" yields the prefix
     * "disk.part".
     */
    private static final String PART_SUFFIX = "part";
    /**
     * Statuses are compared after lowercasing, so these must stay lowercase.
     */
    private static final String CANCELLED_TASK_STATUS = "cancelled";
    private static final String CANCELLING_TASK_STATUS = "cancelling";
    private static final String ACTIVE_TASK_STATUS = "active";
    private static final int DESCRIBE_THREAD_SLEEP_TIME_MILLISEC = 30000;
    /**
     * Attempts per part before its task fails.
     */
    private static final int NUM_FAILED_RETRIES = 5;

    private final AmazonS3 s3Client;

    public Importer(Manifest manifest, AmazonS3 s3Client, String bucketName, File file)
    {
        this.manifest = manifest;
        this.bucketName = bucketName;
        this.file = file;
        this.s3Client = s3Client;
    }

    /**
     * Replaces a trailing "part" plus digits on the first part's key with "part"; a key such as
     * "disk.bin" is left unchanged, does not end with the suffix and is rejected. The manifest
     * must hold at least one part, or get(0) throws.
     */
    private String getCommonPrefix() throws VerificationException
    {
        Part part = manifest.getImport().getParts().getPart().get(0);
        String prefix = part.getKey().replaceFirst("part\\d+$", PART_SUFFIX);
        if (!prefix.endsWith(PART_SUFFIX))
        {
            throw new VerificationException("Unable to determine common prefix for " + part.getKey());
        }
        return prefix;
    }

    /**
     * Follows truncated listings page by page so every object under the prefix is seen; parts are
     * later matched by exact key only.
     */
    private Map<String, S3ObjectSummary> findExistingParts(String prefix) throws AmazonServiceException, AmazonClientException
    {
        Map<String, S3ObjectSummary> existingParts = new HashMap<String, S3ObjectSummary>();
        ObjectListing objectListing = s3Client.listObjects(bucketName, prefix);
        List<S3ObjectSummary> objectSummaries = new ArrayList<S3ObjectSummary>(objectListing.getObjectSummaries());
        while (objectListing.isTruncated())
        {
            objectListing = s3Client.listNextBatchOfObjects(objectListing);
            objectSummaries.addAll(objectListing.getObjectSummaries());
        }
        for (S3ObjectSummary objectSummary : objectSummaries)
        {
            existingParts.put(objectSummary.getKey(), objectSummary);
        }
        return existingParts;
    }

    /**
     * Returns true when all part keys start with the prefix, and also for an empty part list.
     */
    private boolean doPartsShareCommonPrefix(String prefix)
    {
        for (Part part : manifest.getImport().getParts().getPart())
        {
            if (!part.getKey().startsWith(prefix))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Blocks until every part is uploaded or skipped, a part has failed, or the task is cancelled.
     */
    public void startOrResumeImport(final Jec2 jec2, final String taskId) throws AmazonServiceException, AmazonClientException, VerificationException
    {
        String commonPrefix = getCommonPrefix();
        Map<String, S3ObjectSummary> existingParts = null;
        if (commonPrefix == null || !doPartsShareCommonPrefix(commonPrefix))
        {
            throw new VerificationException("Manifest Validation failed. No common prefix found for uploading file parts");
        }

        // Try to resume the transfer
        existingParts = findExistingParts(commonPrefix);
        // Pool size comes from the system property "max-thread-count", default 2; a non-numeric
        // value throws NumberFormatException before any upload starts.
        final ExecutorService threadPool  = Executors.newFixedThreadPool(Integer.parseInt(System.getProperty("max-thread-count", "2")));

        ArrayList<Future<?>> tasks = new ArrayList<Future<?>>();
        ExecutorService describeThread = Executors.newSingleThreadExecutor(); 
        // Polls until the status is cancelled or cancelling, or the upload pool is shut down;
        // failed describe calls count as active so a transient error does not stop the upload. On
        // cancellation, shutdownNow interrupts running uploads and terminates the pool, which the
        // main loop detects. The last status message is returned for the abort error.
        Future<String> describeTask = describeThread.submit(new Callable<String>() {
            @Override
            public String call() throws Exception
            {
                String taskState = ACTIVE_TASK_STATUS;
                String taskStatusMessage = null;
                while (!CANCELLED_TASK_STATUS.equals(taskState) &&
                       !CANCELLING_TASK_STATUS.equals(taskState) && 
                       (!threadPool.isShutdown()))
                {
                    try
                    {
                        ConversionTaskDescription task = jec2.describeConversionTask(taskId);
                        taskState = task.getStatus().toLowerCase();
                        taskStatusMessage = task.getStatusMessage();
                    }
                    catch (Exception e)
                    {
                        // If something went wrong, we'll keep the task in active state
                        taskState = ACTIVE_TASK_STATUS;
                    }
                    try
                    {
                        // Interruptions are ignored here; the loop ends only when its condition is
                        // rechecked after the sleep.
                        Thread.sleep(DESCRIBE_THREAD_SLEEP_TIME_MILLISEC);
                    }
                    catch (InterruptedException e){}
                }

                if (CANCELLED_TASK_STATUS.equals(taskState) || CANCELLING_TASK_STATUS.equals(taskState))
                {
                    threadPool.shutdownNow();
                }
                return taskStatusMessage;
            }
        }
        );

        List<Part> parts = manifest.getImport().getParts().getPart();
        // Every part gets a watcher, including skipped ones, so summing all watchers covers the
        // whole file.
        final BytesProgressWatcher[] progressWatchers = new BytesProgressWatcher[parts.size()];

        // Track how much we actually transferred across any and all parts
        final AtomicLong bytesActuallyTransferred = new AtomicLong();

        // Shared by the progress bar's estimates and the final average speed.
        long start = System.currentTimeMillis();
        System.out.println("Uploading " + manifest.getImport().getSize() + " bytes across " + parts.size() + " parts");
        for (int i = 0; i < parts.size(); i++)
        {
            final Part part = parts.get(i);
            
            // The range is inclusive: start 0 and end 9 give 10 bytes.
            final long partSize = part.getByteRange().getEnd() - part.getByteRange().getStart() + 1;
            final BytesProgressWatcher progressWatcher = new BytesProgressWatcher(partSize);
            progressWatchers[i] = progressWatcher;

            // If the s3 object already exists, don't resubmit it
            if (existingParts != null && existingParts.containsKey(part.getKey()))
            {
                // Already stored parts count as complete at once, so the bar starts from the
                // resumed position.
                progressWatcher.updateBytesTransferred(partSize);
            }
            else
            {
                // Per-object existence checks run only when no listing map is available.
                final boolean doHead = existingParts == null;
                tasks.add(threadPool.submit(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Stops after NUM_FAILED_RETRIES failed attempts or as soon as the pool is
                        // shut down.
                        int numRetries = 0;
                        while (!(numRetries >= NUM_FAILED_RETRIES) && (!threadPool.isShutdown()))
                        {
                            Slice slice = null;
                            try
                            {
                                // Perform a head object if the existing parts weren't listed
                                if (doHead)
                                {
                                    boolean partExists;
                                    try
                                    {
                                        s3Client.getObjectMetadata(bucketName, part.getKey());
                                        partExists = true;
                                    }
                                    catch (AmazonServiceException e)
                                    {
                                        // A 403 counts as present and a 404 as absent; any other
                                        // status is rethrown and counts as a failed attempt in the
                                        // outer catch.
                                        switch (e.getStatusCode())
                                        {
                                        case 403:
                                            partExists = true;
                                            break;
                                        case 404:
                                            partExists = false;
                                            break;
                                        default:
                                            throw e;
                                        }
                                    }
                                    
                                    // If this part already exists, just update the bytes transferred and don't upload
                                    if (partExists)
                                    {
                                        progressWatcher.updateBytesTransferred(partSize);
                                        return;
                                    }
                                }
                                
                                // Otherwise extract the relevant section of the file and upload                                
                                slice = new Slice(file, part);
                                // The slice's file is deleted after a successful put and also when
                                // an attempt fails.
                                PutObjectRequest putObjectRequest = slice.createPutObjectRequest(bucketName);
                                putObjectRequest.setGeneralProgressListener(new ProgressListener()
                                {
                                    @Override
                                    public void progressChanged(ProgressEvent progressEvent)
                                    {
                                        progressWatcher.updateBytesTransferred(progressEvent.getBytesTransferred());
                                    }
                                });
                                s3Client.putObject(putObjectRequest);
                                // Only bytes uploaded in this run are counted, so parts skipped on
                                // resume do not inflate the average speed.
                                bytesActuallyTransferred.addAndGet(putObjectRequest.getFile().length());
                                slice.deleteFile();
                                return;
                            }
                            catch(Exception ex)
                            {
                                if (slice != null)
                                {
                                    try
                                    {
                                        slice.deleteFile();
                                    }
                                    catch (Exception e)
                                    {
                                    }
                                }
                                // Resetting lets a retry count from zero instead of adding to a
                                // partial count from the failed attempt.
                                progressWatcher.resetWatcher();
                                numRetries++;
                            }
                        }
                        // The main loop sees this through Future.get and marks the upload as
                        // failed.
                        throw new InternalException("Failed uploading part " + part.getKey() + ", please try again shortly.");
                    }
                }));
            }
        }

        // Spin waiting for all operations to complete
        boolean failed = false;
        boolean taskCancelled = false;
        long bytesTransferred = 0;

        final ExecutorService executorsProgressBar = Executors.newFixedThreadPool(1);
        // The bar's total is the manifest size, and it stops by itself once the summed watchers
        // reach it.
        final AsciiProgressBar progressBar = new AsciiProgressBar(manifest.getImport().getSize(), start, AsciiProgressBar.BarCallerType.IMPORTER, System.out);
        progressBar.preamble();
        Future futureProgressBar = executorsProgressBar.submit(progressBar);

        while (true)
        {
            // Check for any tasks that have finished and verify that everything
            // successfully completed
            boolean allPartsUploaded = true;
            // The scan stops at the first unfinished task, so finished tasks before it are checked
            // again on each pass; any exception from get marks the upload failed.
            for (Future<?> task : tasks)
            {
                if (task.isDone())
                {
                    try
                    {
                        task.get();
                    }
                    catch (Exception e)
                    {
                        failed = true;
                    }
                }
                else
                {
                    allPartsUploaded = false;
                    break;
                }
            }

            // The bar reads completed from another thread, so the main loop pushes the fresh sum
            // on every pass.
            long newBytesTransferred = BytesProgressWatcher.sumBytesTransferred(progressWatchers);
            progressBar.updateCompleted(newBytesTransferred);

            bytesTransferred = newBytesTransferred;

            if (!allPartsUploaded)
            {
                // Within this loop the pool is shut down only by the status poller, so a
                // terminated pool with unfinished tasks means the task was cancelled.
                if (!threadPool.isTerminated())
                {
                    try
                    {
                        Thread.sleep(1000);
                    }
                    catch (InterruptedException e)
                    {
                        throw new InternalException(e.getMessage());
                    }
                    continue;
                }

                // the task has been cancelled, cancel each task
                taskCancelled = true;
                // cancel(true) interrupts uploads that are still running.
                for (Future<?> task : tasks)
                {
                   task.cancel(true);
                }
            }

            // Either everything is uploaded, fail or cancelled, so stop the progress bar and exit loop
            while (futureProgressBar.isDone() == false && taskCancelled == false && failed == false)
            {
                // Wait some more if progress bar is not done nor task is cancelled or failed
            }

            // get surfaces any exception thrown by the progress bar thread.
            if (futureProgressBar.isDone())
            {
                try
                {
                    futureProgressBar.get();
                }
                catch (Exception e)
                {
                    // To do: log this exception
                }
            }
            // Interrupts the bar thread if it is still running, such as after a cancellation or
            // failure before the total was reached.
            executorsProgressBar.shutdownNow();
            progressBar.postamble();

            long end = System.currentTimeMillis();

            // For example 50,000,000 bytes in 20,000 ms gives 2,500,000 bytes per second, printed
            // as 2.500 MBps using decimal megabytes.
            double bps = bytesActuallyTransferred.get() / ((end - start) / 1000.0);
            double mBps = bps / 1000000;
            System.out.println(String.format("Average speed was %.3f MBps", mBps));
            
            // Shutdown the upload pool and the task description thread
            threadPool.shutdown();
            // The upload pool is already shut down, so the interrupted poller's loop condition
            // sees that and ends its loop.
            describeThread.shutdownNow();

            // If task is cancelled, throw an exception instead
	        if (taskCancelled)
	        {
               String errMessage = "Upload aborted. ";
               try
               {
                   // Waits for the poller to return the last status message; any failure there
                   // falls back to a plain message.
                   errMessage += "Task " + taskId + " is cancelled with status message " + describeTask.get() + ".\n";
               }
               catch (Exception e)
               {
                   errMessage += "Task " + taskId + " is cancelled.\n";
               }
               errMessage += "You may use ec2-delete-disk-image to remove partially uploaded image from S3.";
               // Cancellation is reported before, and instead of, any part failure.
               throw new VerificationException(errMessage);
            }

            if (failed)
            {
                throw new InternalException("Failed to upload complete file, please retry the upload.");
            }

            // The loop runs once more only through the continue above, so this pass always ends
            // here.
            break;
        }
    }
}
