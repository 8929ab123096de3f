// Stand-in for the vendor SDK's EC2 model class KeyPair (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Unlike the SDK class, equals and hashCode compare identity, not fields.
 */
public class KeyPair implements Serializable {
    private static final long serialVersionUID = 1L;
    private String keyName;
    private String keyFingerprint;
    private String keyMaterial;

    public String getKeyName() { return keyName; }
    public KeyPair withKeyName(String keyName) { this.keyName = keyName; return this; }
    public String getKeyFingerprint() { return keyFingerprint; }
    public KeyPair withKeyFingerprint(String keyFingerprint) { this.keyFingerprint = keyFingerprint; return this; }
    public String getKeyMaterial() { return keyMaterial; }
    public KeyPair withKeyMaterial(String keyMaterial) { this.keyMaterial = keyMaterial; return this; }
}
