// Stand-in for the vendor SDK's EC2 model class CreateNetworkInterfaceResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class CreateNetworkInterfaceResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private NetworkInterface networkInterface;

    public NetworkInterface getNetworkInterface() { return networkInterface; }
    public CreateNetworkInterfaceResult withNetworkInterface(NetworkInterface networkInterface) { this.networkInterface = networkInterface; return this; }
}
