// Stand-in for the vendor SDK's EC2 model class NetworkInterfaceAttachmentChanges (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Defines no equals, hashCode or toString, unlike the SDK class.
 */
public class NetworkInterfaceAttachmentChanges implements Serializable {
    private static final long serialVersionUID = 1L;
    private String attachmentId;
    private Boolean deleteOnTermination;

    public String getAttachmentId() { return attachmentId; }
    public NetworkInterfaceAttachmentChanges withAttachmentId(String attachmentId) { this.attachmentId = attachmentId; return this; }
    public Boolean getDeleteOnTermination() { return deleteOnTermination; }
    public NetworkInterfaceAttachmentChanges withDeleteOnTermination(Boolean deleteOnTermination) { this.deleteOnTermination = deleteOnTermination; return this; }
}
