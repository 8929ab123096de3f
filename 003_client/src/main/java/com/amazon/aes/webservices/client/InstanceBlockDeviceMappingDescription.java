package com.amazon.aes.webservices.client;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Describes an entry in the block device mapping for an EC2 instance.
 */
public class InstanceBlockDeviceMappingDescription {

    /**
     * Group 1 runs to the first '=', group 2 to the next ':', and group 3 takes the rest. For
     * example, "/dev/sdb=vol-1:true" gives "/dev/sdb", "vol-1" and "true", and "a=b:c:d" gives
     * group 3 "c:d".
     */
    private final static Pattern BLOCK_DEVICE_MAPPING_PATTERN =
            Pattern.compile("^(.*?)=(.*?)(?:\\:(.*?))?");
    private final String deviceName;
    private final BlockDeviceMappingDescription.Type type;
    private final String virtualName;
    private final EbsVolumeDescription volume;

    /**
     * Converts a string representation of an EC2 instance block device mapping into an
     * InstanceBlockDeviceMappingDescription object. The supported formats are "none",
     * "ephemeralN", "volumeId" and "volumeId:deleteOnTerminationFlag".
     *
     * @param blockDeviceMapping the string representation of an instance block device mapping.
     * @throws Exception if the block device mapping string does not match any of the supported
     * formats documented above.
     */
    public static InstanceBlockDeviceMappingDescription valueOf(String blockDeviceMapping)
            throws Exception {

        // Use a regular expression to parse the following device and volume mappings:
        //     deviceName=volumeId[:deleteOnTermination]
        //     deviceName=ephemeralN
        //     deviceName=none
        Matcher matcher = BLOCK_DEVICE_MAPPING_PATTERN.matcher(blockDeviceMapping);

        // matches() needs the whole string to fit. Input without '=' fails, and so does any line
        // break, since '.' does not match it.
        if (!matcher.matches()) {
            throw new Exception("Invalid format; no match found.");
        }

        // If the value is "/dev/sdc=none" then have a null mapping.
        String deviceName = matcher.group(1).trim();
        String virtualName = matcher.group(2).trim();

        // Compared after trimming and ignoring case, so " None " counts too. Any ":flag" part is
        // ignored for this form.
        if (virtualName.equalsIgnoreCase("none")) {
            return new InstanceBlockDeviceMappingDescription(deviceName,
                    BlockDeviceMappingDescription.Type.NO_DEVICE);
        }

        // If the volume value is specified and doesn't start with "vol", assume an
        // instance store volume. Otherwise assume an EBS volume.
        if (virtualName.length() != 0 && !virtualName.toLowerCase().startsWith("vol")) {
            // Any non-empty value not starting with "vol", in any case, lands here, e.g.
            // "ephemeral0", and is kept as the virtual name.
            return new InstanceBlockDeviceMappingDescription(deviceName,
                    BlockDeviceMappingDescription.Type.EPHEMERAL, virtualName);
        } else {
            // Reached for a "vol..." value or an empty one. For example, "/dev/sdb=" or
            // "/dev/sdb=:true" leaves the volume id null.
            String volumeId = null;
            if (matcher.group(2) != null && matcher.group(2).trim().length() > 0) {
                // Takes group 2 with the same trim applied to virtualName.
                volumeId = matcher.group(2).trim();
            }

            Boolean deleteOnTermination = null;
            if (matcher.group(3) != null && matcher.group(3).trim().length() > 0) {
                // Only "true" in any case gives TRUE; "yes" or "1" give FALSE. An empty or absent
                // flag leaves null.
                deleteOnTermination = Boolean.valueOf(matcher.group(3).trim());
            }

            return new InstanceBlockDeviceMappingDescription(deviceName,
                    BlockDeviceMappingDescription.Type.EBS, virtualName,
                    new EbsVolumeDescription(volumeId, deleteOnTermination, null, null));
        }
    }

    /**
     * Create a new InstanceBlockDeviceMappingDescription object.
     *
     * @param tDeviceName the name of the instance device.
     * @param tType the map type of the instance device.
     */
    public InstanceBlockDeviceMappingDescription(String tDeviceName,
            BlockDeviceMappingDescription.Type tType) {
        // All constructors delegate to the four-argument one, and the field the type does not use
        // stays null.
        this(tDeviceName, tType, null, null);
    }

    /**
     * Create a new InstanceBlockDeviceMappingDescription object.
     *
     * @param tDeviceName the name of the instance device.
     * @param tType the map type of the instance device.
     * @param tVirtualName the virtual name of the instance device, if an EPHEMERAL type.
     */
    public InstanceBlockDeviceMappingDescription(String tDeviceName,
            BlockDeviceMappingDescription.Type tType, String tVirtualName) {
        this(tDeviceName, tType, tVirtualName, null);
    }

    /**
     * Create a new InstanceBlockDeviceMappingDescription object.
     *
     * @param tDeviceName the name of the instance device.
     * @param tType the map type of the instance device.
     * @param tVolume the volume description of the instance device, if an EBS type.
     */
    public InstanceBlockDeviceMappingDescription(String tDeviceName,
            BlockDeviceMappingDescription.Type tType, EbsVolumeDescription tVolume) {
        this(tDeviceName, tType, null, tVolume);
    }

    /**
     * Create a new InstanceBlockDeviceMappingDescription object.
     *
     * @param tDeviceName the name of the instance device.
     * @param tType the map type of the instance device.
     * @param tVirtualName the virtual name of the instance device, if an EPHEMERAL type.
     * @param tVolume the volume description of the instance device, if an EBS type.
     */
    public InstanceBlockDeviceMappingDescription(String tDeviceName,
            BlockDeviceMappingDescription.Type tType, String tVirtualName,
            EbsVolumeDescription tVolume) {
        this.deviceName = tDeviceName;
        this.type = tType;
        this.virtualName = tVirtualName;
        this.volume = tVolume;
    }

    /**
     * Gets the device name for this instance block device mapping.
     *
     * @return the device name for this instance block device mapping.
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Gets the map type for this instance block device mapping.
     *
     * @return the map type for this instance block device mapping.
     */
    public BlockDeviceMappingDescription.Type getType() {
        return type;
    }

    /**
     * Gets the virtual name for this instance block device mapping.
     *
     * @return the virtual name for this instance block device mapping.
     */
    public String getVirtualName() {
        return virtualName;
    }

    /**
     * Gets the volume for this instance block device mapping.
     *
     * @return the volume for this instance block device mapping.
     */
    public EbsVolumeDescription getVolume() {
        return volume;
    }
}
