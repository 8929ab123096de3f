// Stand-in for the vendor SDK's EC2 model class ReservedInstancesModification (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Withers only; the SDK class also has setters and field-by-field equals, hashCode and toString.
 */
public class ReservedInstancesModification implements Serializable {
    private static final long serialVersionUID = 1L;
    private String reservedInstancesModificationId;
    private List<String> reservedInstancesIds;
    private List<ReservedInstancesModificationResult> modificationResults;
    private Date createDate;
    private Date updateDate;
    private Date effectiveDate;
    private String status;
    private String statusMessage;
    private String clientToken;

    public String getReservedInstancesModificationId() { return reservedInstancesModificationId; }
    public ReservedInstancesModification withReservedInstancesModificationId(String reservedInstancesModificationId) { this.reservedInstancesModificationId = reservedInstancesModificationId; return this; }
    /**
     * When never set, both list getters return null here; the SDK getters create an empty list and
     * keep it.
     */
    public List<String> getReservedInstancesIds() { return reservedInstancesIds; }
    public ReservedInstancesModification withReservedInstancesIds(List<String> reservedInstancesIds) { this.reservedInstancesIds = reservedInstancesIds; return this; }
    public List<ReservedInstancesModificationResult> getModificationResults() { return modificationResults; }
    public ReservedInstancesModification withModificationResults(List<ReservedInstancesModificationResult> modificationResults) { this.modificationResults = modificationResults; return this; }
    public Date getCreateDate() { return createDate; }
    public ReservedInstancesModification withCreateDate(Date createDate) { this.createDate = createDate; return this; }
    public Date getUpdateDate() { return updateDate; }
    public ReservedInstancesModification withUpdateDate(Date updateDate) { this.updateDate = updateDate; return this; }
    public Date getEffectiveDate() { return effectiveDate; }
    public ReservedInstancesModification withEffectiveDate(Date effectiveDate) { this.effectiveDate = effectiveDate; return this; }
    public String getStatus() { return status; }
    public ReservedInstancesModification withStatus(String status) { this.status = status; return this; }
    public String getStatusMessage() { return statusMessage; }
    public ReservedInstancesModification withStatusMessage(String statusMessage) { this.statusMessage = statusMessage; return this; }
    public String getClientToken() { return clientToken; }
    public ReservedInstancesModification withClientToken(String clientToken) { this.clientToken = clientToken; return this; }
}
