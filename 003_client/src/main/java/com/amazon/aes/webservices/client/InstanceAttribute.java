package com.amazon.aes.webservices.client;

/**
 * InstanceAttribute holds a name/value pair describing a limited set of attributes
 * of a particular instance.
 * An InstanceAttribute will contain either a single scalar value or a list of values,
 * depending on the type of attribute.
 */
public class InstanceAttribute<T> {

    /**
     * The set of supported instance attributes.
     */
    public enum InstanceAttributeType {
        /**
         * Constants are spelled in lower camel case, so name() and valueOf() use exactly these
         * spellings; renaming one changes both.
         */
        blockDeviceMapping,
        disableApiTermination,
        groupSet,
        instanceInitiatedShutdownBehavior,
        instanceType,
        kernel,
        ramdisk,
        rootDeviceName,
        sourceDestCheck,
        userData
    };

    /**
     * The type of this InstanceAttribute.
     */
    private InstanceAttributeType type;

    /**
     * The values of this InstanceAttribute.
     */
    private T value;

    /**
     * Construct a new InstanceAttribute with the given type and value(s).
     *
     * @param tType the type of this attribute.
     * @param tValue the value(s) of this attribute.
     */

    public InstanceAttribute(InstanceAttributeType tType, T tValue) {
        type = tType;
        // The value's type is not checked against the attribute type. Callers must pair each type
        // with the right value form, scalar or list.
        value = tValue;
    }

    /**
     * Gets the type of this InstanceAttribute.
     *
     * @return the type of this InstanceAttribute.
     */
    public InstanceAttributeType getType() {
        return type;
    }

    /**
     * Gets the value(s) of this InstanceAttribute.
     *
     * @return the value(s) of this InstanceAttribute.
     */
    public T getValue() {
        return value;
    }
}
