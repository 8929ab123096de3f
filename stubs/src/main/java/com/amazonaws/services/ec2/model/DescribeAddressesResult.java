// Stand-in for the vendor SDK's EC2 model class DescribeAddressesResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeAddressesResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<Address> addresses;

    public List<Address> getAddresses() { return addresses; }
    public DescribeAddressesResult withAddresses(List<Address> addresses) { this.addresses = addresses; return this; }
}
