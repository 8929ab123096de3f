/*
 * Immutable record of an EBS volume attached to an instance, with every field nullable and set
 * once by the constructor. InstanceBlockDeviceMappingDescription.valueOf builds one with only the
 * volume id and delete flag, leaving status, attach time, type and IOPS null.
 */
package com.amazon.aes.webservices.client;

import javax.xml.datatype.XMLGregorianCalendar;

public class EbsVolumeDescription {

  private final String volumeId;
  private final Boolean deleteOnTermination;
  private final String status;
  private final XMLGregorianCalendar attachTime;
  private final String volumeType;
  private final Integer iops;

  public EbsVolumeDescription(final String volumeId,
      final Boolean deleteOnTermination,
      final String status, final XMLGregorianCalendar attachTime,
      final String volumeType, final Integer iops) {
    this.volumeId = volumeId;
    this.deleteOnTermination = deleteOnTermination;
    this.status = status;
    this.attachTime = attachTime;
    this.volumeType = volumeType;
    this.iops = iops;
  }

  public Boolean getDeleteOnTermination() {
    return deleteOnTermination;
  }

  public String getVolumeId() {
    return volumeId;
  }

  public String getStatus() {
    return status;
  }

  /**
   * Returns the stored calendar object itself, so a caller that changes it also changes this
   * description.
   */
  public XMLGregorianCalendar getAttachmentTime() {
    return attachTime;
  }

  public String getVolumeType() {
    return volumeType;
  }

  public Integer getIops() {
    return iops;
  }
}
