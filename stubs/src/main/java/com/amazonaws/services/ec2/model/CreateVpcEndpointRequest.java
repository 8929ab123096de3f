// Stand-in for the vendor SDK's EC2 model class CreateVpcEndpointRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class CreateVpcEndpointRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CreateVpcEndpointRequest> {
    private static final long serialVersionUID = 1L;
    private String vpcId;
    private String serviceName;
    private List<String> routeTableIds;
    private String policyDocument;
    private String clientToken;

    public String getVpcId() { return vpcId; }
    public CreateVpcEndpointRequest withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
    public String getServiceName() { return serviceName; }
    public CreateVpcEndpointRequest withServiceName(String serviceName) { this.serviceName = serviceName; return this; }
    /**
     * Null until set; the SDK getter returns an empty list instead.
     */
    public List<String> getRouteTableIds() { return routeTableIds; }
    /**
     * Keeps the caller's list; the SDK copies it.
     */
    public CreateVpcEndpointRequest withRouteTableIds(List<String> routeTableIds) { this.routeTableIds = routeTableIds; return this; }
    public String getPolicyDocument() { return policyDocument; }
    public CreateVpcEndpointRequest withPolicyDocument(String policyDocument) { this.policyDocument = policyDocument; return this; }
    public String getClientToken() { return clientToken; }
    public CreateVpcEndpointRequest withClientToken(String clientToken) { this.clientToken = clientToken; return this; }
}
