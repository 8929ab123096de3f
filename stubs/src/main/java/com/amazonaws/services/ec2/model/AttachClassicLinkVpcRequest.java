// Stand-in for the vendor SDK's EC2 model class AttachClassicLinkVpcRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class AttachClassicLinkVpcRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<AttachClassicLinkVpcRequest> {
    private static final long serialVersionUID = 1L;
    private String instanceId;
    private String vpcId;
    private List<String> groups;

    public String getInstanceId() { return instanceId; }
    public AttachClassicLinkVpcRequest withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
    public String getVpcId() { return vpcId; }
    public AttachClassicLinkVpcRequest withVpcId(String vpcId) { this.vpcId = vpcId; return this; }
    /**
     * Returns null when unset, where the SDK lazily returns an empty list.
     */
    public List<String> getGroups() { return groups; }
    public AttachClassicLinkVpcRequest withGroups(List<String> groups) { this.groups = groups; return this; }
}
