// Stand-in for the vendor SDK's ProgressEvent (see README.md, "Stand-ins"): the bytes a transfer
// has moved since the event before.
package com.amazonaws.event;

public class ProgressEvent {
    private final long bytesTransferred;

    public ProgressEvent(long bytesTransferred) {
        this.bytesTransferred = bytesTransferred;
    }

    /** Bytes transferred since the previous event. */
    public long getBytesTransferred() { return bytesTransferred; }
}
