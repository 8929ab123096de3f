/*
 * Names three kinds of route target: gateway, instance and network interface.
 */
package com.amazon.aes.webservices.client;

public enum RouteResourceType {
    gateway,
    instance,
    networkInterface
}
