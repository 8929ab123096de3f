/*
 * Holds the elastic IP association as an immutable value: the constructor sets all five fields
 * once, and each getter returns its field as given, with no checks, so any of them is null if null
 * was passed.
 */
package com.amazon.aes.webservices.client;

/**
 * The elastic IP associated with a private address of a network interface.
 */
public class NetworkInterfaceAssociationDescription {
    private final String publicIp;
    private final String userId;
    private final String allocationId;
    private final String associationId;
    private final String publicDnsName;

    /**
     * All five parameters are Strings, so swapping two of them, say allocationId and
     * associationId, still compiles and goes unnoticed; keep this argument order.
     */
    public NetworkInterfaceAssociationDescription(String publicIp, String userId, String allocationId,
            String associationId, String publicDnsName) {
        this.publicIp = publicIp;
        this.userId = userId;
        this.allocationId = allocationId;
        this.associationId = associationId;
        this.publicDnsName = publicDnsName;
    }

    public String getPublicIp() {
        return publicIp;
    }

    /**
     * The owner of the public IP.
     */
    public String getUserId() {
        return userId;
    }

    public String getAllocationId() {
        return allocationId;
    }

    public String getAssociationId() {
        return associationId;
    }

    public String getPublicDnsName() {
        return publicDnsName;
    }
}
