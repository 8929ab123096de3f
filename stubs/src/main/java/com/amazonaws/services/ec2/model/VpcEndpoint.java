// Stand-in for the vendor SDK's EC2 model class VpcEndpoint (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Fluent endpoint description, with no setters and no value equality, unlike the SDK.
 */
public class VpcEndpoint implements Serializable {
    private static final long serialVersionUID = 1L;
    private String vpcEndpointId;
    private String vpcId;
    private String serviceName;
    private String state;
    private String policyDocument;
    private List<String> routeTableIds;
    private Date creationTimestamp;

    public String getVpcEndpointId() { return vpcEndpointId; }
    public VpcEndpoint withVpcEndpointId(String vpcEndpointId) { this.vpcEndpointId = vpcEndpointId; return this; }
    public String getVpcId() { return vpcId; }
    public VpcEndpoint withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
    public String getServiceName() { return serviceName; }
    public VpcEndpoint withServiceName(String serviceName) { this.serviceName = serviceName; return this; }
    public String getState() { return state; }
    public VpcEndpoint withState(String state) { this.state = state; return this; }
    public String getPolicyDocument() { return policyDocument; }
    public VpcEndpoint withPolicyDocument(String policyDocument) { this.policyDocument = policyDocument; return this; }
    public List<String> getRouteTableIds() { return routeTableIds; }
    /**
     * Keeps the caller's list rather than copying it as the SDK does. The getter gives null until
     * this is called.
     */
    public VpcEndpoint withRouteTableIds(List<String> routeTableIds) { this.routeTableIds = routeTableIds; return this; }
    public Date getCreationTimestamp() { return creationTimestamp; }
    public VpcEndpoint withCreationTimestamp(Date creationTimestamp) { this.creationTimestamp = creationTimestamp; return this; }
}
