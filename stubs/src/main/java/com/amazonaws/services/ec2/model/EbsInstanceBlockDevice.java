// Stand-in for the vendor SDK's EC2 model class EbsInstanceBlockDevice (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Unlike the SDK class, status takes only a string, and setters, equals and hashCode are absent.
 */
public class EbsInstanceBlockDevice implements Serializable {
    private static final long serialVersionUID = 1L;
    private String volumeId;
    private String status;
    private Date attachTime;
    private Boolean deleteOnTermination;

    public String getVolumeId() { return volumeId; }
    public EbsInstanceBlockDevice withVolumeId(String volumeId) { this.volumeId = volumeId; return this; }
    public String getStatus() { return status; }
    public EbsInstanceBlockDevice withStatus(String status) { this.status = status; return this; }
    public Date getAttachTime() { return attachTime; }
    public EbsInstanceBlockDevice withAttachTime(Date attachTime) { this.attachTime = attachTime; return this; }
    public Boolean getDeleteOnTermination() { return deleteOnTermination; }
    public EbsInstanceBlockDevice withDeleteOnTermination(Boolean deleteOnTermination) { this.deleteOnTermination = deleteOnTermination; return this; }
}
