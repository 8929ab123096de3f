// Stand-in for the vendor SDK's EC2 model class AttachNetworkInterfaceRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

public class AttachNetworkInterfaceRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<AttachNetworkInterfaceRequest> {
    private static final long serialVersionUID = 1L;
    private String networkInterfaceId;
    private String instanceId;
    private Integer deviceIndex;

    public String getNetworkInterfaceId() { return networkInterfaceId; }
    public AttachNetworkInterfaceRequest withNetworkInterfaceId(String networkInterfaceId) { this.networkInterfaceId = networkInterfaceId; return this; }
    public String getInstanceId() { return instanceId; }
    public AttachNetworkInterfaceRequest withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
    public Integer getDeviceIndex() { return deviceIndex; }
    /**
     * The SDK also has setDeviceIndex and setInstanceId; this stub has only fluent setters.
     */
    public AttachNetworkInterfaceRequest withDeviceIndex(Integer deviceIndex) { this.deviceIndex = deviceIndex; return this; }
}
