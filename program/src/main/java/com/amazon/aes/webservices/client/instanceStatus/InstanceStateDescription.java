package com.amazon.aes.webservices.client.instanceStatus;

/**
 * The state of an instance, e.g. running with code 16.
 */
public class InstanceStateDescription {
    private final String name;
    private final Integer code;

    public InstanceStateDescription(String name, Integer code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public Integer getCode() {
        return code;
    }
}
