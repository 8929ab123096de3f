// Stand-in for the vendor SDK's EC2 model class ModifyVpcEndpointRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class ModifyVpcEndpointRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<ModifyVpcEndpointRequest> {
    private static final long serialVersionUID = 1L;
    private String vpcEndpointId;
    private List<String> addRouteTableIds;
    private List<String> removeRouteTableIds;
    private String policyDocument;
    private Boolean resetPolicy;

    public String getVpcEndpointId() { return vpcEndpointId; }
    public ModifyVpcEndpointRequest withVpcEndpointId(String vpcEndpointId) { this.vpcEndpointId = vpcEndpointId; return this; }
    /**
     * Returns null while unset, where the SDK getter returns an empty list. The with method keeps
     * the caller's list rather than copying it.
     */
    public List<String> getAddRouteTableIds() { return addRouteTableIds; }
    public ModifyVpcEndpointRequest withAddRouteTableIds(List<String> addRouteTableIds) { this.addRouteTableIds = addRouteTableIds; return this; }
    public List<String> getRemoveRouteTableIds() { return removeRouteTableIds; }
    public ModifyVpcEndpointRequest withRemoveRouteTableIds(List<String> removeRouteTableIds) { this.removeRouteTableIds = removeRouteTableIds; return this; }
    public String getPolicyDocument() { return policyDocument; }
    public ModifyVpcEndpointRequest withPolicyDocument(String policyDocument) { this.policyDocument = policyDocument; return this; }
    public Boolean getResetPolicy() { return resetPolicy; }
    public ModifyVpcEndpointRequest withResetPolicy(Boolean resetPolicy) { this.resetPolicy = resetPolicy; return this; }
}
