// Stand-in for the vendor SDK's EC2 model class CreateKeyPairResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class CreateKeyPairResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private KeyPair keyPair;

    public KeyPair getKeyPair() { return keyPair; }
    public CreateKeyPairResult withKeyPair(KeyPair keyPair) { this.keyPair = keyPair; return this; }
}
