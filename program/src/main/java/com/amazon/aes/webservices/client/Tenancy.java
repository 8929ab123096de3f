/*
 * Maps the two instance tenancies to and from their lowercase external spellings.
 */
package com.amazon.aes.webservices.client;

/**
 * Tenancies of the instance.
 */
public enum Tenancy {
    DEFAULT, 
    DEDICATED;
     
    public String externalName() {
        // For example, DEDICATED becomes "dedicated", which toTenancy maps back to DEDICATED.
        return name().toLowerCase();
    }
    
    /**
     * The match is exact and case-sensitive, so "Dedicated", an unknown value or null all return
     * null.
     */
    public static Tenancy toTenancy(String external) {
        if ("default".equals(external)) { 
            return DEFAULT;
        } else if ("dedicated".equals(external)) {
            return DEDICATED;
        }
        return null;
    }
}
