package com.amazon.aes.webservices.client;

/**
 * A newly allocated elastic IP address.
 */
public class ElasticIpDescription {
    private final String allocationId;
    private final String domain;
    private final String publicIp;

    public ElasticIpDescription(String allocationId, String domain, String publicIp) {
        this.allocationId = allocationId;
        this.domain = domain;
        this.publicIp = publicIp;
    }

    /**
     * The address as Outputter prints it: no instance, association, interface or private IP.
     */
    public AddressInfo toAddress() {
        return new AddressInfo(publicIp, null, allocationId, domain, null, null, null);
    }
}
