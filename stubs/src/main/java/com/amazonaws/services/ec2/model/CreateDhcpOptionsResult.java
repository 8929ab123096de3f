// Stand-in for the vendor SDK's EC2 model class CreateDhcpOptionsResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class CreateDhcpOptionsResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private DhcpOptions dhcpOptions;

    public DhcpOptions getDhcpOptions() { return dhcpOptions; }
    public CreateDhcpOptionsResult withDhcpOptions(DhcpOptions dhcpOptions) { this.dhcpOptions = dhcpOptions; return this; }
}
