// Stand-in for the vendor SDK's ProgressListener (see README.md, "Stand-ins"): told how a transfer
// goes on.
package com.amazonaws.event;

public interface ProgressListener {
    void progressChanged(ProgressEvent progressEvent);
}
