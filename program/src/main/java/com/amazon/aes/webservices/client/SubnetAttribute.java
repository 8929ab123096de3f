/*
 * Pairs a subnet attribute kind with a value of caller-chosen type T; both are set only in the
 * constructor.
 */
package com.amazon.aes.webservices.client;

public class SubnetAttribute<T> {
    public static enum SubnetAttributeType {
        mapPublicIpOnLaunch
    }

    private SubnetAttributeType type;

    private T value;

    public SubnetAttribute(SubnetAttributeType type, T value) {
        this.type = type;
        this.value = value;
    }

    public SubnetAttributeType getType() {
        return type;
    }

    public T getValue() {
        return value;
    }
}
