/*
 * Describes one change to a network interface attribute. The private constructor fixes the
 * attribute kind, and each static factory picks a kind and fills only the fields that kind uses:
 * group ids, the source/destination check flag, the attachment id with its delete-on-termination
 * flag, or a description text. Fields a kind does not use stay null. Setters can change the value
 * fields later, but the kind never changes.
 */
package com.amazon.aes.webservices.client;

import java.util.List;

public class ModifyNetworkInterfaceAttributeDescription {
  /**
   * Final and set only by the private constructor, so the kind chosen by a factory stays fixed for
   * the object's life.
   */
  private final NetworkInterfaceAttributeType type;
  private List<String> groupdIds;
  private Boolean flag;
  private String networkInterfaceAttachmentId;
  private Boolean deleteOnTermination;
  private String attributeValue;

  private ModifyNetworkInterfaceAttributeDescription(NetworkInterfaceAttributeType type)
  {
      this.type = type;
  }

  public static ModifyNetworkInterfaceAttributeDescription createGroup(List<String> groupIds)
  {
      ModifyNetworkInterfaceAttributeDescription attribute = new ModifyNetworkInterfaceAttributeDescription(NetworkInterfaceAttributeType.group);
      // The list is kept by reference, not copied.
      attribute.groupdIds = groupIds;
      return attribute;
  }
  public static ModifyNetworkInterfaceAttributeDescription createSourceDestCheck(boolean flag)
  {
      ModifyNetworkInterfaceAttributeDescription attribute = new ModifyNetworkInterfaceAttributeDescription(NetworkInterfaceAttributeType.sourceDestCheck);
      // The primitive argument is boxed, so this kind never starts with a null flag;
      // createAttachment does the same for deleteOnTermination.
      attribute.flag = Boolean.valueOf(flag);
      return attribute;
  }
  public static ModifyNetworkInterfaceAttributeDescription createAttachment(String attachmentId, boolean deleteOnTerminate)
  {
      ModifyNetworkInterfaceAttributeDescription attribute = new ModifyNetworkInterfaceAttributeDescription(NetworkInterfaceAttributeType.attachment);
      attribute.networkInterfaceAttachmentId = attachmentId;
      attribute.deleteOnTermination = Boolean.valueOf(deleteOnTerminate);
      return attribute;
  }
  public static ModifyNetworkInterfaceAttributeDescription createDescription(String description)
  {
      ModifyNetworkInterfaceAttributeDescription attribute = new ModifyNetworkInterfaceAttributeDescription(NetworkInterfaceAttributeType.description);
      attribute.attributeValue = description;
      return attribute;
  }

  public List<String> getGroupdIds()
  {
    return this.groupdIds;
  }
  /**
   * Setters do not check the kind, so a value can be placed in a field that the current kind does
   * not use.
   */
  public void setGroupdIds(List<String> groupdIds) {
      this.groupdIds = groupdIds;
  }
  public Boolean getFlag() {
      return this.flag;
  }
  public void setFlag(Boolean flag) {
      this.flag = flag;
  }
  public NetworkInterfaceAttributeType getType() {
      return this.type;
  }
  public String getNetworkInterfaceAttachmentId() {
      return this.networkInterfaceAttachmentId;
  }
  public void setNetworkInterfaceAttachmentId(String attachmentId) {
      this.networkInterfaceAttachmentId = attachmentId;
  }
  public Boolean getDeleteOnTermination() {
      return this.deleteOnTermination;
  }
  public void setDeleteOnTermination(Boolean deleteOnTermination) {
      this.deleteOnTermination = deleteOnTermination;
  }
  public String getAttributeValue() {
      return this.attributeValue;
  }
  public void setAttributeValue(String attributeValue) {
      this.attributeValue = attributeValue;
  }
}
