/*
 * Immutable pair holding a volume status check's name and result, with a toString that prints
 * both.
 */
package com.amazon.aes.webservices.client.volumeStatus;

/**
 * One volume status check, e.g. io-enabled passed.
 */
public class VolumeDetails {
    private final String name;
    private final String status;

    public VolumeDetails(String name, String status) {
        this.name = name;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // Example output: VolumeDetails [name=io-enabled, status=passed].
        return "VolumeDetails [name=" + name + ", status=" + status + "]";
    }
}
