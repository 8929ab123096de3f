/*
 * Sends a file from a start offset to its end as an HTTP request body while a progress bar runs on
 * its own thread. writeRequest sizes the bar with getContentLength and starts it on a
 * single-thread executor. It then copies the file in 64 KiB chunks and passes the running total to
 * the bar after each write. The finally block closes the file, stops the bar's thread and prints
 * the bar's closing output, even when a write throws.
 */
package com.amazon.aes.webservices.client.vmconversion;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.httpclient.methods.RequestEntity;

/**
 * The request body of an upload: the file from a given byte to its end. The bytes sent are shown
 * on a progress bar as they go.
 */
public class ProgressFileRequestEntity implements RequestEntity {
    private static final int BUFFER_SIZE = 64 * 1024;

    private final File file;
    private final long from;
    private final PrintStream out;

    public ProgressFileRequestEntity(File file, long from, PrintStream out) {
        this.file = file;
        this.from = from;
        this.out = out;
    }

    public boolean isRepeatable() {
        // Every writeRequest call reopens the file and seeks to from again, so a second call
        // resends the same bytes.
        return true;
    }

    public void writeRequest(OutputStream stream) throws IOException {
        AsciiProgressBar progress = new AsciiProgressBar(getContentLength(), System.currentTimeMillis(),
                AsciiProgressBar.BarCallerType.IMPORTER, out);
        ExecutorService bar = Executors.newSingleThreadExecutor();
        progress.preamble();
        bar.submit(progress);
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            in.seek(from);
            byte[] buff = new byte[BUFFER_SIZE];
            long sent = 0;
            int read;
            while ((read = in.read(buff)) != -1) {
                stream.write(buff, 0, read);
                sent += read;
                progress.updateCompleted(sent);
            }
        } finally {
            in.close();
            // shutdownNow interrupts the bar's task, so postamble prints after the bar has been
            // told to stop.
            bar.shutdownNow();
            progress.postamble();
        }
    }

    public long getContentLength() {
        // Example: a 10,000-byte file with from = 4,096 gives a length of 5,904.
        return file.length() - from;
    }

    public String getContentType() {
        return "application/octet-stream";
    }
}
