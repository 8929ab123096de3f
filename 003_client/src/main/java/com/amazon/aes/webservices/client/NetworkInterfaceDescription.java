package com.amazon.aes.webservices.client;

import java.util.ArrayList;
import java.util.List;

public class NetworkInterfaceDescription {
    public String networkInterfaceId;
    public String privateIpAddress;
    public String publicIpAddress;
    public Boolean sourceDestCheck;
    public List<String> groups;

    /**
     * The list of groups starts empty so callers can add to it at once. The other fields stay null
     * until they are set.
     */
    public NetworkInterfaceDescription() {
        this.groups = new ArrayList<String>();
    }
}
