package com.amazon.aes.webservices.client;

/**
 * A key pair; keyMaterial (the private key) is set only for a newly created pair.
 */
public class KeyPairInfo {
    public String keyName;
    public String keyFingerprint;
    public String keyMaterial;

    public KeyPairInfo(String keyName, String keyFingerprint, String keyMaterial) {
        this.keyName = keyName;
        this.keyFingerprint = keyFingerprint;
        this.keyMaterial = keyMaterial;
    }
}
