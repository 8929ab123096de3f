/*
 * Records one attachment of an internet gateway: the VPC it is attached to and that attachment's
 * state.
 */
package com.amazon.aes.webservices.client;

public class InternetGatewayAttachmentDescription {

    public String vpc;
    public String state;

    public InternetGatewayAttachmentDescription(String vpc, String state) {
        this.vpc = vpc;
        this.state = state;
    }
}
