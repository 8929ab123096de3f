// Stand-in for the vendor SDK's EC2 model class DeleteNetworkInterfaceRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;

/**
 * Has no setX method, unlike the SDK class.
 */
public class DeleteNetworkInterfaceRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DeleteNetworkInterfaceRequest> {
    private static final long serialVersionUID = 1L;
    private String networkInterfaceId;

    public String getNetworkInterfaceId() { return networkInterfaceId; }
    public DeleteNetworkInterfaceRequest withNetworkInterfaceId(String networkInterfaceId) { this.networkInterfaceId = networkInterfaceId; return this; }
}
