// Stand-in for the vendor SDK's EC2 model class ModifySnapshotAttributeRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class ModifySnapshotAttributeRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<ModifySnapshotAttributeRequest> {
    private static final long serialVersionUID = 1L;
    private String snapshotId;
    private String attribute;
    private String operationType;
    private List<String> userIds;
    private List<String> groupNames;

    public String getSnapshotId() { return snapshotId; }
    public ModifySnapshotAttributeRequest withSnapshotId(String snapshotId) { this.snapshotId = snapshotId; return this; }
    public String getAttribute() { return attribute; }
    public ModifySnapshotAttributeRequest withAttribute(String attribute) { this.attribute = attribute; return this; }
    public String getOperationType() { return operationType; }
    public ModifySnapshotAttributeRequest withOperationType(String operationType) { this.operationType = operationType; return this; }
    /**
     * Both list getters give null until set; the SDK getters return empty lists.
     */
    public List<String> getUserIds() { return userIds; }
    /**
     * Stores the caller's list; the SDK copies it.
     */
    public ModifySnapshotAttributeRequest withUserIds(List<String> userIds) { this.userIds = userIds; return this; }
    public List<String> getGroupNames() { return groupNames; }
    public ModifySnapshotAttributeRequest withGroupNames(List<String> groupNames) { this.groupNames = groupNames; return this; }
}
