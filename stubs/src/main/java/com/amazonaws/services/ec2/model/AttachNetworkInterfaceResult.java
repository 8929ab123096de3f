// Stand-in for the vendor SDK's EC2 model class AttachNetworkInterfaceResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class AttachNetworkInterfaceResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String attachmentId;

    public String getAttachmentId() { return attachmentId; }
    public AttachNetworkInterfaceResult withAttachmentId(String attachmentId) { this.attachmentId = attachmentId; return this; }
}
