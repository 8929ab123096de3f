// Stand-in for the vendor SDK's EC2 model class VpnStaticRoute (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Fluent route holder, lacking the SDK's setters and value-based equals.
 */
public class VpnStaticRoute implements Serializable {
    private static final long serialVersionUID = 1L;
    private String destinationCidrBlock;
    private String source;
    private String state;

    public String getDestinationCidrBlock() { return destinationCidrBlock; }
    public VpnStaticRoute withDestinationCidrBlock(String destinationCidrBlock) { this.destinationCidrBlock = destinationCidrBlock; return this; }
    public String getSource() { return source; }
    public VpnStaticRoute withSource(String source) { this.source = source; return this; }
    public String getState() { return state; }
    public VpnStaticRoute withState(String state) { this.state = state; return this; }
}
