// Stand-in for the vendor SDK's InstanceProfileCredentialsProvider (see README.md, "Stand-ins").
// Credentials of an instance profile come from the instance metadata service of a machine that
// runs in the cloud; there is none here, so asking for them always fails.
package com.amazonaws.auth;

import com.amazonaws.AmazonClientException;

public class InstanceProfileCredentialsProvider {
    public AWSCredentials getCredentials() {
        throw new AmazonClientException("Unable to load credentials from the instance metadata service: "
                + "no instance metadata service is reachable");
    }
}
