// Stand-in for the vendor SDK's ResponseMetadata (see README.md, "Stand-ins"): what a client keeps
// of the answer to a request besides its result.
package com.amazonaws;

public class ResponseMetadata {
    private final String requestId;

    public ResponseMetadata(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }
}
