/*
 * Holds the public address, its owner id and its public DNS name for one private address of an
 * instance's interface; Jec2SdkImpl builds it only when the address has an association and
 * otherwise puts null in its place.
 */
package com.amazon.aes.webservices.client;

/**
 * The public address associated with a private address of an instance's network interface.
 */
public class InstanceNetworkInterfaceAssociationDescription {
    private final String publicIp;
    private final String ipOwnerId;
    private final String publicDnsName;

    public InstanceNetworkInterfaceAssociationDescription(String publicIp, String ipOwnerId, String publicDnsName) {
        this.publicIp = publicIp;
        this.ipOwnerId = ipOwnerId;
        this.publicDnsName = publicDnsName;
    }

    public String getPublicIp() {
        return publicIp;
    }

    public String getIpOwnerId() {
        return ipOwnerId;
    }

    public String getPublicDnsName() {
        return publicDnsName;
    }
}
