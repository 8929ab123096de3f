// Stand-in for the vendor SDK's BasicSessionCredentials (see README.md, "Stand-ins").
package com.amazonaws.auth;

public class BasicSessionCredentials extends BasicAWSCredentials implements AWSSessionCredentials {
    private final String sessionToken;

    public BasicSessionCredentials(String accessKey, String secretKey, String sessionToken) {
        super(accessKey, secretKey);
        this.sessionToken = sessionToken;
    }

    public String getSessionToken() { return sessionToken; }
}
