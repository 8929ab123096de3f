/*
 * Enumerates two VPC DNS attribute kinds; the trailing comma is valid Java.
 */
package com.amazon.aes.webservices.client;

public enum VpcAttributeType {
	enableDnsSupport,
	enableDnsHostnames,
}
