/*
 * Holds one reserved instances modification as a read-only record, built in a single constructor
 * call and read through getters. The three Date fields, the status pair and the two lists are
 * stored exactly as passed, with no defaults, copies or validation, so null or shared objects pass
 * through unchanged.
 */
package com.amazon.aes.webservices.client;

import java.util.Date;
import java.util.List;

/**
 * One modification request of reserved instances, with the instances it modifies and what they
 * became.
 */
public class ReservedInstancesModificationDescription {
    private final String reservedInstancesModificationId;
    private final String clientToken;
    /**
     * java.util.Date is mutable and the getters return this same instance, so a caller that
     * changes a returned date changes this record.
     */
    private final Date createDate;
    private final Date updateDate;
    private final Date effectiveDate;
    private final String status;
    private final String statusMessage;
    /**
     * Returned by reference, like modificationResults; an empty list is allowed and simply gives
     * nothing to iterate.
     */
    private final List<String> reservedInstancesIds;
    private final List<ReservedInstancesModificationResultDescription> modificationResults;

    /**
     * Outputter iterates both lists, so they must not be null.
     */
    public ReservedInstancesModificationDescription(String reservedInstancesModificationId, String clientToken,
            Date createDate, Date updateDate, Date effectiveDate, String status, String statusMessage,
            List<String> reservedInstancesIds,
            List<ReservedInstancesModificationResultDescription> modificationResults) {
        // The parameters come in the order the fields are declared; with four String and three
        // Date parameters, two of a kind are easy to swap unnoticed.
        this.reservedInstancesModificationId = reservedInstancesModificationId;
        this.clientToken = clientToken;
        this.createDate = createDate;
        this.updateDate = updateDate;
        this.effectiveDate = effectiveDate;
        this.status = status;
        this.statusMessage = statusMessage;
        this.reservedInstancesIds = reservedInstancesIds;
        this.modificationResults = modificationResults;
    }

    public String getReservedInstancesModificationId() {
        return reservedInstancesModificationId;
    }

    public String getClientToken() {
        return clientToken;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public Date getEffectiveDate() {
        return effectiveDate;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public List<String> getReservedInstancesIds() {
        return reservedInstancesIds;
    }

    public List<ReservedInstancesModificationResultDescription> getModificationResults() {
        return modificationResults;
    }
}
