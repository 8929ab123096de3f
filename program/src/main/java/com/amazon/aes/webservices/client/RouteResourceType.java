/*
 * Four route target kinds, mirroring RouteDescription's four single-target factory methods.
 */
package com.amazon.aes.webservices.client;

public enum RouteResourceType {
    gateway, instance, networkInterface, vpcPeeringConnection;
}
