// Stand-in for the vendor SDK's EC2 model class ImportKeyPairResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Equality is by identity here, whereas the SDK compares field values.
 */
public class ImportKeyPairResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String keyName;
    private String keyFingerprint;

    public String getKeyName() { return keyName; }
    public ImportKeyPairResult withKeyName(String keyName) { this.keyName = keyName; return this; }
    public String getKeyFingerprint() { return keyFingerprint; }
    public ImportKeyPairResult withKeyFingerprint(String keyFingerprint) { this.keyFingerprint = keyFingerprint; return this; }
}
