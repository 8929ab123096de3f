/*
 * Describes one change to a volume attribute; the kind is fixed at creation by the private
 * constructor, and createAutoEnableIO is the only way to create one.
 */
package com.amazon.aes.webservices.client;

public class ModifyVolumeAttributeDescription
{
  private final VolumeAttributeType type;
  private Boolean autoEnableIO;
  private String attributeValue;
  private Boolean flag;

  private ModifyVolumeAttributeDescription(VolumeAttributeType type)
  {
    this.type = type;
  }
  public static ModifyVolumeAttributeDescription createAutoEnableIO(Boolean autoEnableIO) {
    ModifyVolumeAttributeDescription attribute = new ModifyVolumeAttributeDescription(VolumeAttributeType.autoEnableIO);
    // The given value goes into flag, while the autoEnableIO field stays null until its setter is
    // called; a null argument leaves flag null.
    attribute.flag = autoEnableIO;
    return attribute;
  }
  public VolumeAttributeType getType() {
    return this.type;
  }
  public Boolean getAutoEnableIO() {
    return this.autoEnableIO;
  }
  public void setAutoEnableIO(Boolean autoEnableIO) {
    this.autoEnableIO = autoEnableIO;
  }
  public Boolean getFlag() {
    return this.flag;
  }
  public void setFlag(Boolean flag) {
    this.flag = flag;
  }
  public String getAttributeValue() {
    return this.attributeValue;
  }
  public void setAttributeValue(String attributeValue) {
    this.attributeValue = attributeValue;
  }
}
