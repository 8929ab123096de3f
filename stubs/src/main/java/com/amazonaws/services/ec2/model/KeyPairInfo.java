// Stand-in for the vendor SDK's EC2 model class KeyPairInfo (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class KeyPairInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String keyName;
    private String keyFingerprint;

    public String getKeyName() { return keyName; }
    public KeyPairInfo withKeyName(String keyName) { this.keyName = keyName; return this; }
    public String getKeyFingerprint() { return keyFingerprint; }
    public KeyPairInfo withKeyFingerprint(String keyFingerprint) { this.keyFingerprint = keyFingerprint; return this; }
}
