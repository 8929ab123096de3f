/*
 * Enumerates two volume attribute kinds, using lower-camel constant names.
 */
package com.amazon.aes.webservices.client;

public enum VolumeAttributeType {
    autoEnableIO,
    productCodes
}
