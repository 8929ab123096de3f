// Stand-in for the vendor SDK's EC2 model class UnassignPrivateIpAddressesRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

/**
 * Fluent request holder. An unset address list reads back as null, where the SDK gives an empty
 * list.
 */
public class UnassignPrivateIpAddressesRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<UnassignPrivateIpAddressesRequest> {
    private static final long serialVersionUID = 1L;
    private String networkInterfaceId;
    private List<String> privateIpAddresses;

    public String getNetworkInterfaceId() { return networkInterfaceId; }
    public UnassignPrivateIpAddressesRequest withNetworkInterfaceId(String networkInterfaceId) { this.networkInterfaceId = networkInterfaceId; return this; }
    public List<String> getPrivateIpAddresses() { return privateIpAddresses; }
    public UnassignPrivateIpAddressesRequest withPrivateIpAddresses(List<String> privateIpAddresses) { this.privateIpAddresses = privateIpAddresses; return this; }
}
