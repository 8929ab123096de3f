// Stand-in for the vendor SDK's BasicAWSCredentials (see README.md, "Stand-ins").
package com.amazonaws.auth;

public class BasicAWSCredentials implements AWSCredentials {
    private final String accessKey;
    private final String secretKey;

    /**
     * Null keys are stored here, unlike the SDK's constructor, which throws
     * IllegalArgumentException when either key is null.
     */
    public BasicAWSCredentials(String accessKey, String secretKey) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }

    public String getAWSAccessKeyId() { return accessKey; }
    public String getAWSSecretKey() { return secretKey; }
}
