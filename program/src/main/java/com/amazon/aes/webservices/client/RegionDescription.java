/*
 * Pairs a region name with its endpoint in public, mutable fields set by the constructor.
 */
package com.amazon.aes.webservices.client;

public class RegionDescription {
    public String name;
    public String endpoint;

    public RegionDescription(String name, String endpoint) {
        this.name = name;
        this.endpoint = endpoint;
    }
}
