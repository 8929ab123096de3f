package com.amazon.aes.webservices.client;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents an Internet gateway a VPC may attach to.
 */
public class InternetGatewayDescription {

  /**
   * list of resource tag description associated with the internet gateway
   */
  public List<ResourceTagDescription> tagDescriptions;

  /**
   * list of attachments to VPC
   */
  public List<InternetGatewayAttachmentDescription> attachmentDescriptions;

  /**
   * identifier of the internet gateway
   */
  public String internetGatewayId;

  /**
   * constructor
   */
  public InternetGatewayDescription(List<ResourceTagDescription> tagDescriptions,
      List<InternetGatewayAttachmentDescription> attachmentDescriptions,
      String internetGatewayId) {
    this.tagDescriptions = tagDescriptions;
    this.attachmentDescriptions = attachmentDescriptions;
    this.internetGatewayId = internetGatewayId;
  }

  /**
   * constructor, initialize all members ready for update
   */
  public InternetGatewayDescription() {
    tagDescriptions = new ArrayList<ResourceTagDescription>();
    attachmentDescriptions = new ArrayList<InternetGatewayAttachmentDescription>();
    internetGatewayId = new String();
  }

  /**
   * setting list of tags 
   */
  public void setTagDescription(List<ResourceTagDescription> tagDescriptions) {
    // This stores the caller's list itself, so later changes to that list show through here.
    this.tagDescriptions = tagDescriptions;
  }

  /**
   * adding an attachment description to the list
   */
  public void addAttachment(InternetGatewayAttachmentDescription attachmentDescription) {
    // The instance appends to whatever list it holds. After the three-argument constructor with a
    // null list, this throws NullPointerException.
    attachmentDescriptions.add(attachmentDescription);
  }
 
  /**
   * setting the internet gateway id 
   */
  public void setInternetGatewayId(String internetGatewayId) {
    this.internetGatewayId = internetGatewayId;
  }

}
