// Stand-in for the vendor SDK's AWSSessionCredentials (see README.md, "Stand-ins").
package com.amazonaws.auth;

/** Credentials that also carry a session (delegation) token. */
public interface AWSSessionCredentials extends AWSCredentials {
    String getSessionToken();
}
