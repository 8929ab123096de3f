package com.amazon.aes.webservices.client;

/**
 * Pairs a network interface attribute type with a value of any type.
 */
public class NetworkInterfaceAttribute<T>  {

    /**
    * The valid attributes for a NetworkInterface.
    *
    */
    public enum NetworkInterfaceAttributeType {
        groupSet,
        sourceDestCheck
    }

    private NetworkInterfaceAttributeType type;
    private T value;

    /**
     * Does not check that the value's type suits the attribute type; callers must keep the two
     * consistent.
     */
    public NetworkInterfaceAttribute(NetworkInterfaceAttributeType type, T value) {
        this.type = type;
        this.value=value;
    }

    public NetworkInterfaceAttributeType getType() {
        return type;
    }

    public T getValue() {
        return value;
    }

}
