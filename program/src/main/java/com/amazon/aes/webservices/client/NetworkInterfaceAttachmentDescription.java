/*
 * Holds one attachment as a read-only record: the constructor stores the instance, attachment id,
 * status and delete-on-termination flag, and each getter returns its field unchanged.
 */
package com.amazon.aes.webservices.client;

/**
 * The attachment of a network interface to an instance.
 */
public class NetworkInterfaceAttachmentDescription {
    private final String instanceId;
    private final String networkInterfaceAttachmentId;
    private final String status;
    private final Boolean deleteOnTermination;

    public NetworkInterfaceAttachmentDescription(String instanceId, String networkInterfaceAttachmentId,
            String status, Boolean deleteOnTermination) {
        this.instanceId = instanceId;
        this.networkInterfaceAttachmentId = networkInterfaceAttachmentId;
        this.status = status;
        this.deleteOnTermination = deleteOnTermination;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getNetworkInterfaceAttachmentId() {
        return networkInterfaceAttachmentId;
    }

    public String getStatus() {
        return status;
    }

    /**
     * A boxed Boolean, so it may be null; unboxing a null into a boolean throws
     * NullPointerException.
     */
    public Boolean getDeleteOnTermination() {
        return deleteOnTermination;
    }
}
