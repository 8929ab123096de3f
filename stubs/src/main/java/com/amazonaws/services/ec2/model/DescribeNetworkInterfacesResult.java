// Stand-in for the vendor SDK's EC2 model class DescribeNetworkInterfacesResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeNetworkInterfacesResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<NetworkInterface> networkInterfaces;

    public List<NetworkInterface> getNetworkInterfaces() { return networkInterfaces; }
    public DescribeNetworkInterfacesResult withNetworkInterfaces(List<NetworkInterface> networkInterfaces) { this.networkInterfaces = networkInterfaces; return this; }
}
