// Stand-in for the vendor SDK's HttpMethod (see README.md, "Stand-ins"): the HTTP methods a
// presigned S3 URL can be made for.
package com.amazonaws;

public enum HttpMethod {
    GET, PUT, DELETE, HEAD
}
