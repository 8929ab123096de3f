// Stand-in for the vendor SDK's EC2 model class NetworkInterfaceAttachment (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Unlike the SDK class, this stub defines no equals, hashCode or toString, so two attachments with
 * the same fields compare unequal.
 */
public class NetworkInterfaceAttachment implements Serializable {
    private static final long serialVersionUID = 1L;
    private String attachmentId;
    private String instanceId;
    private Integer deviceIndex;
    private String status;
    private Date attachTime;
    private Boolean deleteOnTermination;

    public String getAttachmentId() { return attachmentId; }
    public NetworkInterfaceAttachment withAttachmentId(String attachmentId) { this.attachmentId = attachmentId; return this; }
    public String getInstanceId() { return instanceId; }
    public NetworkInterfaceAttachment withInstanceId(String instanceId) { this.instanceId = instanceId; return this; }
    public Integer getDeviceIndex() { return deviceIndex; }
    public NetworkInterfaceAttachment withDeviceIndex(Integer deviceIndex) { this.deviceIndex = deviceIndex; return this; }
    public String getStatus() { return status; }
    public NetworkInterfaceAttachment withStatus(String status) { this.status = status; return this; }
    public Date getAttachTime() { return attachTime; }
    public NetworkInterfaceAttachment withAttachTime(Date attachTime) { this.attachTime = attachTime; return this; }
    public Boolean getDeleteOnTermination() { return deleteOnTermination; }
    public NetworkInterfaceAttachment withDeleteOnTermination(Boolean deleteOnTermination) { this.deleteOnTermination = deleteOnTermination; return this; }
}
