/*
 * Parses an instance's block device mapping string into an immutable value, like
 * BlockDeviceMappingDescription but naming an existing volume rather than a snapshot. valueOf
 * matches the text and chooses NO_DEVICE for "none", EBS for an empty name or one starting with
 * "vol", both in any case, and EPHEMERAL otherwise. It builds the result through the constructors,
 * which all delegate to the four-argument one.
 */
package com.amazon.aes.webservices.client;

import com.amazon.aes.webservices.client.BlockDeviceMappingDescription.Type;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InstanceBlockDeviceMappingDescription {

  /**
   * Allows only one optional field after the virtual name, and matches() makes it cover the rest
   * of the input. So in "sdb=vol-1:true:x" group 3 is "true:x", which Boolean.valueOf turns into
   * false.
   */
  private static final Pattern BLOCK_DEVICE_MAPPING_PATTERN = Pattern
      .compile("^(.*?)=(.*?)(?:\\:(.*?))?");

  public static InstanceBlockDeviceMappingDescription valueOf(
      final String blockDeviceMapping)
      throws Exception {
    final Matcher matcher = BLOCK_DEVICE_MAPPING_PATTERN
        .matcher(blockDeviceMapping);
    if (matcher.matches()) {
      final String deviceName = matcher.group(1).trim();
      final String virtualName = matcher.group(2).trim();
      // For an ephemeral name, the text after a colon is dropped, so "sdb=ephemeral0:x" keeps only
      // "ephemeral0".
      if (virtualName.equalsIgnoreCase("none")) {
        return new InstanceBlockDeviceMappingDescription(deviceName, Type.NO_DEVICE);
      } else if ((virtualName.length() == 0)
          || virtualName.toLowerCase().startsWith("vol")) {
        String volumeId = null;
        if (virtualName.length() > 0) {
          // This uses the trimmed virtualName, so a blank volume field leaves the volume id null.
          volumeId = virtualName;
        }
        Boolean deleteOnTermination = null;
        if ((matcher.group(3) != null) && (matcher.group(3).length() > 0)) {
          // Unlike the snapshot parser, this field is trimmed first, so " true " gives true; any
          // other text gives false.
          deleteOnTermination = Boolean.valueOf(matcher.group(3).trim());
        }
        // The EBS mapping carries only the volume, with no virtual name. The volume has only
        // its id and delete flag set.
        return new InstanceBlockDeviceMappingDescription(deviceName, Type.EBS,
            new EbsVolumeDescription(volumeId, deleteOnTermination, null, null, null, null));
      } else {
        // Assume it is an ephemeral mapping (e.g. "ephemeral0").
        return new InstanceBlockDeviceMappingDescription(deviceName, Type.EPHEMERAL, virtualName);
      }
    }
    // Reached when the pattern cannot cover the whole input, for example when the input has no
    // equals sign.
    throw new Exception("Invalid format; no match found.");
  }

  private final Type type;
  private final String deviceName;
  private final String virtualName;
  private final EbsVolumeDescription volume;

  public InstanceBlockDeviceMappingDescription(final String deviceName,
      final Type type) {
    this(deviceName, type, null, null);
  }

  public InstanceBlockDeviceMappingDescription(final String deviceName,
      final Type type,
      final String virtualName) {
    this(deviceName, type, virtualName, null);
  }

  public InstanceBlockDeviceMappingDescription(final String deviceName,
      final Type type,
      final EbsVolumeDescription volume) {
    this(deviceName, type, null, volume);
  }

  public InstanceBlockDeviceMappingDescription(final String deviceName,
      final Type type,
      final String virtualName,
      final EbsVolumeDescription volume) {
    this.deviceName = deviceName;
    this.type = type;
    this.virtualName = virtualName;
    this.volume = volume;
  }

  public String getDeviceName() {
    return deviceName;
  }

  public Type getType() {
    return type;
  }

  public String getVirtualName() {
    return virtualName;
  }

  public EbsVolumeDescription getVolume() {
    return volume;
  }

}
