// Stand-in for the vendor SDK's EC2 model class NetworkInterface (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class NetworkInterface implements Serializable {
    private static final long serialVersionUID = 1L;
    private String networkInterfaceId;

    public String getNetworkInterfaceId() { return networkInterfaceId; }
    public NetworkInterface withNetworkInterfaceId(String networkInterfaceId) { this.networkInterfaceId = networkInterfaceId; return this; }
}
