/*
 * Holds one internet gateway's ID, tags and VPC attachments as public fields that callers fill
 * through the setters or directly.
 */
package com.amazon.aes.webservices.client;

import java.util.ArrayList;
import java.util.List;

public class InternetGatewayDescription {

    public List<TagDescription> tagDescriptions = new ArrayList<TagDescription>();
    public List<InternetGatewayAttachmentDescription> attachmentDescriptions =
            new ArrayList<InternetGatewayAttachmentDescription>();
    public String internetGatewayId = new String();

    /**
     * Stores the caller's list object itself in place of the initial empty list, so later changes
     * through either reference are seen by both.
     */
    public void setTagDescription(List<TagDescription> tTagDescriptions) {
        tagDescriptions = tTagDescriptions;
    }

    public void addAttachment(InternetGatewayAttachmentDescription tAttachmentDescription) {
        attachmentDescriptions.add(tAttachmentDescription);
    }

    public void setInternetGatewayId(String tInternetGatewayId) {
        internetGatewayId = tInternetGatewayId;
    }
}
