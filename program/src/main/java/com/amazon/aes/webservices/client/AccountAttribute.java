package com.amazon.aes.webservices.client;

import java.util.List;

/**
 * One account attribute (for example supported-platforms) with its values.
 */
public class AccountAttribute {
    private final String type;
    private final List<String> values;

    public AccountAttribute(String type, List<String> values) {
        this.type = type;
        this.values = values;
    }

    public String getType() {
        return type;
    }

    /**
     * Outputter iterates this list, so it must not be null.
     */
    public List<String> getValues() {
        return values;
    }
}
