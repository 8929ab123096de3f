/*
 * Parses a command-line style block device mapping string into an immutable value, and also lets
 * callers build one directly through the constructors. valueOf matches the text against a regular
 * expression and picks one of the three Type cases from the text after the equals sign. It then
 * converts the optional colon-separated fields to typed values. Every public constructor delegates
 * to the protected six-argument one, passing null for the fields its case does not use, so a
 * getter returns null for anything that kind of mapping does not carry.
 */
package com.amazon.aes.webservices.client;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * Java object representation of a block device mapping.
 * </p>
 * 
 */
public class BlockDeviceMappingDescription {

  public static enum Type {
    EBS, EPHEMERAL, NO_DEVICE;
  }

  /**
   * Group 1 is the text before the first equals sign, group 2 the text up to the next colon, and
   * groups 3 to 6 hold up to four further colon-separated fields, each possibly absent. valueOf
   * calls matches(), so the whole input must fit and a string with no equals sign fails. For
   * "/dev/sdb=snap-1:20:true:io1:500" the groups are "/dev/sdb", "snap-1", "20", "true", "io1" and
   * "500".
   */
  private static final Pattern BLOCK_DEVICE_MAPPING_PATTERN = Pattern
      .compile("^(.*?)=(.*?)(?:\\:(.*?))?(?:\\:(.*?))?(?:\\:(.*?))?(?:\\:(.*?))?");

  /**
   * Parses block device mapping strings of the form specified by the following
   * grammar:
   * 
   * <pre>
   * device=none
   * device=ephemeralN
   * device=snap-snapshotId:size?:deleteOnTermination?[:volumeType:maxIops?]
   * </pre>
   */
  public static BlockDeviceMappingDescription valueOf(
      final String blockDeviceMapping)
      throws Exception {
    final Matcher matcher = BLOCK_DEVICE_MAPPING_PATTERN
        .matcher(blockDeviceMapping);
    if (matcher.matches()) {
      final String deviceName = matcher.group(1).trim();
      final String virtualName = matcher.group(2).trim();
      // The checks run in this order: "none" in any case gives NO_DEVICE, then an empty name or
      // one starting with "snap" in any case gives EBS, and anything else is taken as an ephemeral
      // name.
      if (virtualName.equalsIgnoreCase("none")) {
        return new BlockDeviceMappingDescription(deviceName,
                                                 Type.NO_DEVICE);
      } else if ((virtualName.length() == 0)
          || virtualName.toLowerCase().startsWith("snap")) {
        // An empty virtual name, as in "/dev/sdb=:20", still makes an EBS mapping, but with a null
        // snapshot id and only the size set.
        String snapshotId = null;
        if (virtualName.length() > 0) {
          // This uses the trimmed virtualName, so the snapshot id has no surrounding whitespace.
          snapshotId = virtualName;
        }
        Integer volumeSize = null;
        // The size and later fields are not trimmed, so " 20" makes Integer.valueOf throw
        // NumberFormatException, which valueOf passes on to its caller.
        if ((matcher.group(3) != null) && (matcher.group(3).length() > 0)) {
          volumeSize = Integer.valueOf(matcher.group(3));
        }
        Boolean deleteOnTermination = null;
        // Boolean.valueOf yields true only for "true" in any case; any other non-empty text, such
        // as "yes", gives false rather than an error.
        if ((matcher.group(4) != null) && (matcher.group(4).length() > 0)) {
          deleteOnTermination = Boolean.valueOf(matcher.group(4));
        }
        String ebsType = null;
        if ((matcher.group(5) != null) && (matcher.group(5).length() > 0)) {
          ebsType = matcher.group(5);
        }
        Integer maxIops = null;
        if ((matcher.group(6) != null) && (matcher.group(6).length() > 0)) {
          // A max IOPS value is accepted only when the volume type field is exactly "io1",
          // compared case-sensitively; with any other type or no type the method throws. With
          // "...:io1:500", maxIops becomes 500.
          if ("io1".equals(ebsType)) {
            maxIops = Integer.valueOf(matcher.group(6));
          } else {
            throw new Exception("Invalid format; "
                + "io1 can only be specified if volume type is iops .");
          }
        }
        return new BlockDeviceMappingDescription(deviceName, Type.EBS,
                new EbsSnapshotDescription(snapshotId,
                    volumeSize, deleteOnTermination), ebsType, maxIops);

      } else {
        // Assume it is an ephemeral mapping (e.g. "ephemeral0").
        return new BlockDeviceMappingDescription(deviceName,
            Type.EPHEMERAL, virtualName);
      }
    }
    // Reached when the pattern cannot cover the whole input, for example when the input has no
    // equals sign.
    throw new Exception("Invalid format; no match found.");
  }

  private final Type type;
  private final String deviceName;
  private final String virtualName;
  private final EbsSnapshotDescription snapshot;
  private final Integer maxIops;
  private final String volumeType;

  public BlockDeviceMappingDescription(final String deviceName,
      final Type type) {
    this(deviceName, type, null, null, null, null);
  }

  public BlockDeviceMappingDescription(final String deviceName,
      final Type type,
      final String virtualName) {
    this(deviceName, type, virtualName, null, null, null);
  }

  public BlockDeviceMappingDescription(final String deviceName,
      final Type type,
      final EbsSnapshotDescription snapshot) {
    this(deviceName, type, null, snapshot, null, null);
  }

  public BlockDeviceMappingDescription(final String deviceName,
      final Type type,
      final EbsSnapshotDescription snapshot,
      final String volumeType,
      final Integer maxIops) {
    this(deviceName, type, null, snapshot, volumeType, maxIops);
  }

  /**
   * Holds all six fields; for EBS mappings built by valueOf, virtualName stays null and the
   * snapshot id lives in the EbsSnapshotDescription instead.
   */
  protected BlockDeviceMappingDescription(final String deviceName,
      final Type type,
      final String virtualName,
      final EbsSnapshotDescription snapshot,
      final String volumeType,
      final Integer maxIops) {
    this.type = type;
    this.deviceName = deviceName;
    this.virtualName = virtualName;
    this.snapshot = snapshot;
    this.volumeType = volumeType;
    this.maxIops = maxIops;
  }

  public String getDeviceName() {
    return deviceName;
  }

  public Type getType() {
    return type;
  }

  public String getVolumeType() {
    return volumeType;
  }

  public String getVirtualName() {
    return virtualName;
  }

  public EbsSnapshotDescription getSnapshot() {
    return snapshot;
  }

  /**
   * @return the provisioned IOPS, set only for a volume of type "io1".
   */
  public Integer getMaxIops() {
    return maxIops;
  }

}
