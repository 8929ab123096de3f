// Stand-in for the vendor SDK's EC2 model class InstanceNetworkInterfaceAttachment (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Fields can be set only through the with-methods, and equality is by identity. The SDK class also
 * offers isDeleteOnTermination, which is missing here.
 */
public class InstanceNetworkInterfaceAttachment implements Serializable {
    private static final long serialVersionUID = 1L;
    private String attachmentId;
    private Integer deviceIndex;
    private String status;
    private Date attachTime;
    private Boolean deleteOnTermination;

    public String getAttachmentId() { return attachmentId; }
    public InstanceNetworkInterfaceAttachment withAttachmentId(String attachmentId) { this.attachmentId = attachmentId; return this; }
    public Integer getDeviceIndex() { return deviceIndex; }
    public InstanceNetworkInterfaceAttachment withDeviceIndex(Integer deviceIndex) { this.deviceIndex = deviceIndex; return this; }
    public String getStatus() { return status; }
    public InstanceNetworkInterfaceAttachment withStatus(String status) { this.status = status; return this; }
    public Date getAttachTime() { return attachTime; }
    public InstanceNetworkInterfaceAttachment withAttachTime(Date attachTime) { this.attachTime = attachTime; return this; }
    public Boolean getDeleteOnTermination() { return deleteOnTermination; }
    public InstanceNetworkInterfaceAttachment withDeleteOnTermination(Boolean deleteOnTermination) { this.deleteOnTermination = deleteOnTermination; return this; }
}
