/*
 * Pairs one instance attribute kind from InstanceAttributeType with a value whose type T the
 * caller picks; both are set in the constructor and, with no setters, only read afterwards.
 */
package com.amazon.aes.webservices.client;

public class InstanceAttribute<T> {

  public static enum InstanceAttributeType {
    disableApiTermination, blockDeviceMapping, instanceType, kernel, ramdisk, rootDeviceName, instanceInitiatedShutdownBehavior, userData, sourceDestCheck, groupSet, productCodes, ebsOptimized;
  }

  private InstanceAttributeType type;
  private T value;

  public InstanceAttribute(final InstanceAttributeType type,
      final T value) {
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
