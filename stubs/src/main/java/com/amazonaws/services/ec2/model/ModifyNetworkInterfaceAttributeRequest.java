// Stand-in for the vendor SDK's EC2 model class ModifyNetworkInterfaceAttributeRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class ModifyNetworkInterfaceAttributeRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<ModifyNetworkInterfaceAttributeRequest> {
    private static final long serialVersionUID = 1L;
    private String networkInterfaceId;
    private String description;
    private Boolean sourceDestCheck;
    private List<String> groups;
    private NetworkInterfaceAttachmentChanges attachment;

    public String getNetworkInterfaceId() { return networkInterfaceId; }
    public ModifyNetworkInterfaceAttributeRequest withNetworkInterfaceId(String networkInterfaceId) { this.networkInterfaceId = networkInterfaceId; return this; }
    public String getDescription() { return description; }
    public ModifyNetworkInterfaceAttributeRequest withDescription(String description) { this.description = description; return this; }
    public Boolean getSourceDestCheck() { return sourceDestCheck; }
    public ModifyNetworkInterfaceAttributeRequest withSourceDestCheck(Boolean sourceDestCheck) { this.sourceDestCheck = sourceDestCheck; return this; }
    /**
     * Null until set, where the SDK getter returns an empty list.
     */
    public List<String> getGroups() { return groups; }
    /**
     * Stores the caller's list; the SDK copies it.
     */
    public ModifyNetworkInterfaceAttributeRequest withGroups(List<String> groups) { this.groups = groups; return this; }
    public NetworkInterfaceAttachmentChanges getAttachment() { return attachment; }
    public ModifyNetworkInterfaceAttributeRequest withAttachment(NetworkInterfaceAttachmentChanges attachment) { this.attachment = attachment; return this; }
}
