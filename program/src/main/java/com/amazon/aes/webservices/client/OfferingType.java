/*
 * Lists the reserved offering types and converts between them and their service strings.
 */
package com.amazon.aes.webservices.client;

public enum OfferingType {

    TRADITIONAL,
    ALWAYSON;

    public String externalName() {
        return this.name().toLowerCase();
    }

    /**
     * Matches only the exact-case strings Traditional and AlwaysOn; any other input, including
     * null, returns null.
     */
    public static OfferingType toOfferingType(String str) {
        if ("Traditional".equals(str)) {
            return TRADITIONAL;
        } else if ("AlwaysOn".equals(str)) {
            return ALWAYSON;
        }
        return null;
    }
}
