/*
 * Read-only description of one reserved instances listing: the listing and reserved instances ids,
 * create and update dates, status and status message, instance counts, price schedules and client
 * token. Each value is set once through the constructor and returned by its matching getter, and
 * there are no setters.
 */
package com.amazon.aes.webservices.client;

import java.util.Date;
import java.util.List;

public class ReservedInstancesListingDescription
{
  private String reservedInstancesListingId;
  private String reservedInstancesId;
  private Date createDate;
  private Date updateDate;
  private String status;
  private String statusMessage;
  private List<InstanceCountDescription> instanceCounts;
  private List<PriceScheduleDescription> priceSchedules;
  private String clientToken;

  public ReservedInstancesListingDescription(String reservedInstancesListingId, String reservedInstancesId, Date createDate, Date updateDate, String status, String statusMessage, List<InstanceCountDescription> instanceCounts, List<PriceScheduleDescription> priceSchedules, String clientToken)
  {
    this.reservedInstancesListingId = reservedInstancesListingId;
    this.reservedInstancesId = reservedInstancesId;
    // The Date objects and the lists are stored by reference and returned as is by the getters, so
    // changes a caller makes through them show up in this object.
    this.createDate = createDate;
    this.updateDate = updateDate;
    this.status = status;
    this.statusMessage = statusMessage;
    this.instanceCounts = instanceCounts;
    this.priceSchedules = priceSchedules;
    this.clientToken = clientToken;
  }

  public String getReservedInstancesListingId()
  {
    return this.reservedInstancesListingId;
  }
  public String getReservedInstancesId() {
    return this.reservedInstancesId;
  }
  public Date getCreateDate() {
    return this.createDate;
  }
  public Date getUpdateDate() {
    return this.updateDate;
  }
  public String getStatus() {
    return this.status;
  }
  public String getStatusMessage() {
    return this.statusMessage;
  }
  public List<InstanceCountDescription> getInstanceCounts() {
    return this.instanceCounts;
  }
  public List<PriceScheduleDescription> getPriceSchedules() {
    return this.priceSchedules;
  }
  public String getClientToken() {
    return this.clientToken;
  }
}
