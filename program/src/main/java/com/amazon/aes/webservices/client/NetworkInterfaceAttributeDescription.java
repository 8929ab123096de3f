package com.amazon.aes.webservices.client;

import java.util.List;

/**
 * One described attribute of a network interface. type says which of attachment, description,
 * groups and flag (sourceDestCheck) is filled; the others may stay null.
 */
public class NetworkInterfaceAttributeDescription {
    private final String networkInterfaceId;
    private final NetworkInterfaceAttributeType type;
    private final NetworkInterfaceAttachmentDescription attachment;
    private final String description;
    private final List<GroupDescription> groups;
    private final Boolean flag;

    public NetworkInterfaceAttributeDescription(String networkInterfaceId, NetworkInterfaceAttributeType type,
            NetworkInterfaceAttachmentDescription attachment, String description, List<GroupDescription> groups,
            Boolean flag) {
        this.networkInterfaceId = networkInterfaceId;
        this.type = type;
        this.attachment = attachment;
        this.description = description;
        this.groups = groups;
        this.flag = flag;
    }

    public String getNetworkInterfaceId() {
        return networkInterfaceId;
    }

    /**
     * Outputter switches on it, so it must not be null.
     */
    public NetworkInterfaceAttributeType getType() {
        return type;
    }

    public NetworkInterfaceAttachmentDescription getAttachment() {
        return attachment;
    }

    public String getDescription() {
        return description;
    }

    public List<GroupDescription> getGroups() {
        return groups;
    }

    public Boolean getFlag() {
        return flag;
    }
}
