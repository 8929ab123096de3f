/*
 * Carries one route of a route table: its destination CIDR block, the gateway or instance it
 * points to, and its state, all set once by the constructor and read through public fields.
 */
package com.amazon.aes.webservices.client;

public class RouteDescription {
    public String cidrBlock;
    public String gatewayId;
    public String instanceId;
    public String state;

    public RouteDescription(String cidrBlock, String gatewayId, String instanceId,
                              String state) {
        super();
        this.cidrBlock = cidrBlock;
        this.gatewayId = gatewayId;
        this.instanceId = instanceId;
        this.state = state;
    }
}
