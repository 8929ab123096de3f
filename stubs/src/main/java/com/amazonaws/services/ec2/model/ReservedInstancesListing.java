// Stand-in for the vendor SDK's EC2 model class ReservedInstancesListing (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Withers only; the SDK class also has setters and field-by-field equals, hashCode and toString.
 */
public class ReservedInstancesListing implements Serializable {
    private static final long serialVersionUID = 1L;
    private String reservedInstancesListingId;
    private String reservedInstancesId;
    private Date createDate;
    private Date updateDate;
    private String status;
    private String statusMessage;
    private List<InstanceCount> instanceCounts;
    private List<PriceSchedule> priceSchedules;
    private String clientToken;

    public String getReservedInstancesListingId() { return reservedInstancesListingId; }
    public ReservedInstancesListing withReservedInstancesListingId(String reservedInstancesListingId) { this.reservedInstancesListingId = reservedInstancesListingId; return this; }
    public String getReservedInstancesId() { return reservedInstancesId; }
    public ReservedInstancesListing withReservedInstancesId(String reservedInstancesId) { this.reservedInstancesId = reservedInstancesId; return this; }
    public Date getCreateDate() { return createDate; }
    public ReservedInstancesListing withCreateDate(Date createDate) { this.createDate = createDate; return this; }
    public Date getUpdateDate() { return updateDate; }
    public ReservedInstancesListing withUpdateDate(Date updateDate) { this.updateDate = updateDate; return this; }
    public String getStatus() { return status; }
    public ReservedInstancesListing withStatus(String status) { this.status = status; return this; }
    public String getStatusMessage() { return statusMessage; }
    public ReservedInstancesListing withStatusMessage(String statusMessage) { this.statusMessage = statusMessage; return this; }
    /**
     * When never set, both list getters return null here; the SDK getters create an empty list and
     * keep it.
     */
    public List<InstanceCount> getInstanceCounts() { return instanceCounts; }
    public ReservedInstancesListing withInstanceCounts(List<InstanceCount> instanceCounts) { this.instanceCounts = instanceCounts; return this; }
    public List<PriceSchedule> getPriceSchedules() { return priceSchedules; }
    public ReservedInstancesListing withPriceSchedules(List<PriceSchedule> priceSchedules) { this.priceSchedules = priceSchedules; return this; }
    public String getClientToken() { return clientToken; }
    public ReservedInstancesListing withClientToken(String clientToken) { this.clientToken = clientToken; return this; }
}
