/*
 * Pairs an InstanceAttributeType with a value of the generic type T; both are set once by the
 * constructor and afterwards only read through the getters.
 */
package com.amazon.aes.webservices.client;

/**
 * Base class for Amazon EC2 instance attributes.
 */
public class InstanceAttribute<T> {

    public enum InstanceAttributeType { 
        disableApiTermination, 
        blockDeviceMapping, 
        instanceType,
        kernel, 
        ramdisk, 
        rootDeviceName, 
        instanceInitiatedShutdownBehavior, 
        userData, 
        sourceDestCheck, 
        groupSet, 
        productCodes,
        ebsOptimized,
        sriovNetSupport
    }

    private InstanceAttributeType type;
    /**
     * The caller picks T for each attribute; nothing here checks that the value's type suits the
     * given attribute type.
     */
    private T value;

    public InstanceAttribute(InstanceAttributeType type, T value) {
        this.type = type;
        this.value = value;
    }

    public InstanceAttributeType getType() {
        return type;
    }

    public T getValue() {
        return value;
    }
}
