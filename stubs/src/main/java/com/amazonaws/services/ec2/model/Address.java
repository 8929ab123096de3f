// Stand-in for the vendor SDK's EC2 model class Address (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class Address implements Serializable {
    private static final long serialVersionUID = 1L;
    private String publicIp;
    private String allocationId;
    private String domain;
    private String instanceId;
    private String associationId;
    private String networkInterfaceId;
    private String privateIpAddress;

    public String getPublicIp() { return publicIp; }
    public Address withPublicIp(String publicIp) { this.publicIp = publicIp; return this; }
    public String getAllocationId() { return allocationId; }
    public Address withAllocationId(String allocationId) { this.allocationId = allocationId; return this; }
    public String getDomain() { return domain; }
    /**
     * The SDK also accepts a DomainType enum here and offers setDomain; this stub has only the
     * String form.
     */
    public Address withDomain(String domain) { this.domain = domain; return this; }
    public String getInstanceId() { return instanceId; }
    public Address withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
    public String getAssociationId() { return associationId; }
    public Address withAssociationId(String associationId) { this.associationId = associationId; return this; }
    public String getNetworkInterfaceId() { return networkInterfaceId; }
    public Address withNetworkInterfaceId(String networkInterfaceId) { this.networkInterfaceId = networkInterfaceId; return this; }
    public String getPrivateIpAddress() { return privateIpAddress; }
    public Address withPrivateIpAddress(String privateIpAddress) { this.privateIpAddress = privateIpAddress; return this; }
}
