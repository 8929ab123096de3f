// Stand-in for the vendor SDK's AWSCredentials (see README.md, "Stand-ins").
package com.amazonaws.auth;

/** An access key id and its secret key. */
public interface AWSCredentials {
    String getAWSAccessKeyId();

    String getAWSSecretKey();
}
