// Stand-in for the vendor SDK's ObjectMetadata (see README.md, "Stand-ins"): the HTTP headers that
// go with an S3 object, both those sent with a put and those read back from the service.
package com.amazonaws.services.s3.model;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class ObjectMetadata {
    /** Header names compare without case, as in HTTP. */
    private final Map<String, Object> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public void setHeader(String name, Object value) { headers.put(name, value); }
    public void setContentType(String contentType) { setHeader("Content-Type", contentType); }
    public void setContentLength(long contentLength) { setHeader("Content-Length", contentLength); }

    /** The Base64 MD5 of the content, sent as Content-MD5 so the service checks what it got. */
    public void setContentMD5(String md5Base64) { setHeader("Content-MD5", md5Base64); }

    /** The entity tag the service gave the object, without quotes (hex MD5 for a single put). */
    public String getETag() {
        Object eTag = headers.get("ETag");
        return eTag == null ? null : eTag.toString().replace("\"", "");
    }

    /** Every header by name, for the client that sends or fills them. */
    public Map<String, Object> getRawMetadata() { return Collections.unmodifiableMap(headers); }
}
