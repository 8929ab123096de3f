// Stand-in for the vendor SDK's EC2 model class AssociateAddressRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Only the no-argument constructor exists here; the SDK also offers one taking an instance ID and
 * public IP, and plain setters.
 */
public class AssociateAddressRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<AssociateAddressRequest> {
    private static final long serialVersionUID = 1L;
    private String instanceId;
    private String publicIp;
    private String allocationId;
    private String networkInterfaceId;
    private String privateIpAddress;
    private Boolean allowReassociation;

    public String getInstanceId() { return instanceId; }
    public AssociateAddressRequest withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
    public String getPublicIp() { return publicIp; }
    public AssociateAddressRequest withPublicIp(String publicIp) { this.publicIp = publicIp; return this; }
    public String getAllocationId() { return allocationId; }
    public AssociateAddressRequest withAllocationId(String allocationId) { this.allocationId = allocationId; return this; }
    public String getNetworkInterfaceId() { return networkInterfaceId; }
    public AssociateAddressRequest withNetworkInterfaceId(String networkInterfaceId) { this.networkInterfaceId = networkInterfaceId; return this; }
    public String getPrivateIpAddress() { return privateIpAddress; }
    public AssociateAddressRequest withPrivateIpAddress(String privateIpAddress) { this.privateIpAddress = privateIpAddress; return this; }
    public Boolean getAllowReassociation() { return allowReassociation; }
    public AssociateAddressRequest withAllowReassociation(Boolean allowReassociation) { this.allowReassociation = allowReassociation; return this; }
}
