// Stand-in for the vendor SDK's EC2 model class DescribeDhcpOptionsResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeDhcpOptionsResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<DhcpOptions> dhcpOptions;

    public List<DhcpOptions> getDhcpOptions() { return dhcpOptions; }
    public DescribeDhcpOptionsResult withDhcpOptions(List<DhcpOptions> dhcpOptions) { this.dhcpOptions = dhcpOptions; return this; }
}
