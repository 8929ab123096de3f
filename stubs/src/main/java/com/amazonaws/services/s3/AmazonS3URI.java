// Stand-in for the vendor SDK's AmazonS3URI (see README.md, "Stand-ins"): the bucket and key that
// an S3 URL names.
package com.amazonaws.services.s3;

import java.net.URI;

/**
 * A virtual-hosted URL (https://BUCKET.s3.amazonaws.com/KEY, also with a region after "s3") names
 * the bucket in its host; any other URL (https://s3.amazonaws.com/BUCKET/KEY, the S3 stand-in's
 * http://127.0.0.1:8081/BUCKET/KEY) in the first segment of its path. The query, such as a
 * presigned URL's signature, is ignored.
 */
public class AmazonS3URI {
    private final String bucket;
    private final String key;

    public AmazonS3URI(URI uri) {
        String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase();
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        int s3 = host.lastIndexOf(".s3");
        if (host.endsWith(".amazonaws.com") && s3 > 0) {
            bucket = host.substring(0, s3);
            key = path.isEmpty() ? null : path;
        } else {
            int slash = path.indexOf('/');
            String b = slash < 0 ? path : path.substring(0, slash);
            String k = slash < 0 ? "" : path.substring(slash + 1);
            bucket = b.isEmpty() ? null : b;
            key = k.isEmpty() ? null : k;
        }
    }

    /** The bucket, or null if the URL names none. */
    public String getBucket() { return bucket; }

    /** The key, or null if the URL names none. */
    public String getKey() { return key; }
}
