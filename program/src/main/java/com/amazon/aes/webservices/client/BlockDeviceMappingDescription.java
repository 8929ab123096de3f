package com.amazon.aes.webservices.client;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Describes a block device mapping for an instance.  The specification of
 * this block device can vary depending on the call you're using with it.
 */
public class BlockDeviceMappingDescription {

    /** Pattern to parse device mappings */
    private static final Pattern BLOCK_DEVICE_MAPPING_PATTERN =
            Pattern.compile("^(.*?)=(.*?)(?:\\:(.*?))?(?:\\:(.*?))?(?:\\:(.*?))?(?:\\:(.*?))?");
    
    /** Encryption specification argument */
    private static final String ENCRYPTED = "encrypted";

    /**
     * valueOf picks the type: NO_DEVICE for a virtual name of "none", EPHEMERAL for any other
     * non-empty name not starting with "snap", and EBS for the rest.
     */
    public enum Type { EBS, EPHEMERAL, NO_DEVICE }

    private final String deviceName;
    private final Type type;
    private final String virtualName;
    private final EbsSnapshotDescription snapshot;
    private final Integer maxIops;
    private final String volumeType;
    private final Boolean encrypted;

    /**
     * Parses the given block device mapping string representation
     * into a block device mapping.
     *
     * @param blockDeviceMapping The string representation of a block device mapping
     * @return The block device mapping described in the input string
     */
    public static BlockDeviceMappingDescription valueOf(String blockDeviceMapping) throws Exception {
        /*
         * Check for a specification of encrypted
         */
        Boolean encrypted = null;
        // The first ":encrypted" (case-sensitive) marks the device as encrypted. Everything from
        // that point on is cut off before matching, so "/dev/sdb=snap-1:10:encrypted" is parsed as
        // "/dev/sdb=snap-1:10".
        int indexOfArgument = blockDeviceMapping.indexOf(":" + ENCRYPTED);
        if (-1 != indexOfArgument) {
            encrypted = true;
            blockDeviceMapping = blockDeviceMapping.substring(0, indexOfArgument);
        }

        /*
         * Check for the alleged (String) format
         */
        Matcher matcher = BLOCK_DEVICE_MAPPING_PATTERN.matcher(blockDeviceMapping);
        // The device name runs up to the first "=". The rest splits on ":" into up to five fields,
        // and the last field present also takes any extra colons. A string without "=" fails here.
        if (!matcher.matches()) {
            throw new Exception("Invalid format; no match found.");
        }

        String deviceName = matcher.group(1).trim();
        String virtualName = matcher.group(2).trim();

        /*
         * Check for no device
         */
        if (virtualName.equalsIgnoreCase("none")) {
            // The encryption flag is recorded as false for a no-device mapping.
            return new BlockDeviceMappingDescription(deviceName, Type.NO_DEVICE, Boolean.valueOf(false));
        }

        /*
         * Check for ephemeral device
         */
        if (virtualName.length() != 0
          && !virtualName.toLowerCase().startsWith("snap")) {
            // The prefix test ignores case, so "ephemeral0" becomes EPHEMERAL while "SNAP-1" falls
            // through to EBS.
            return new BlockDeviceMappingDescription(deviceName, Type.EPHEMERAL, virtualName, Boolean.valueOf(false));
        }

        /*
         * Or else it's an ebs volume
         */
        String snapshotId = null;
        if (virtualName.length() > 0) { /* virtualName is the trimmed snapshotID */
            snapshotId = virtualName;
        }

        Integer volumeSize = null;
        if (matcher.group(3) != null
                && matcher.group(3).length() > 0) {
            // A non-numeric size throws NumberFormatException out of valueOf.
            volumeSize = Integer.valueOf(matcher.group(3));
        }

        Boolean deleteOnTermination = null;
        if (matcher.group(4) != null
                && matcher.group(4).length() > 0) {
            // Any text other than "true", in any case, gives false.
            deleteOnTermination = Boolean.valueOf(matcher.group(4));
        }
        
        String ebsType = null;
        if (matcher.group(5) != null
                && matcher.group(5).length() > 0) {
            ebsType = matcher.group(5);
        }


        Integer maxIops = null;
        if (matcher.group(6) != null
             && matcher.group(6).length() > 0) {
             
            // The comparison is case-sensitive, so "IO1" is rejected when iops are given.
            if (!"io1".equals(ebsType))
               throw new Exception("Invalid format; iops can only be specified if volume type is io1.");
            
            maxIops = Integer.valueOf(matcher.group(6));
        }

        // An empty virtual name, as in "/dev/sdb=:10", still yields EBS, with a null snapshot id.
        return new BlockDeviceMappingDescription(deviceName, Type.EBS, new EbsSnapshotDescription(
                        snapshotId, volumeSize, deleteOnTermination, encrypted), ebsType, maxIops, encrypted);
    }

    public BlockDeviceMappingDescription(String deviceName, Type type, Boolean encrypted) {
        this(deviceName, type, null, null, null, null, encrypted);
    }

    public BlockDeviceMappingDescription(String deviceName, Type type, String virtualName, Boolean encrypted) {
        this(deviceName, type, virtualName, null, null, null, encrypted);
    }
    
    public BlockDeviceMappingDescription(String deviceName, Type type, EbsSnapshotDescription snapshot, Boolean encrypted) {
        this(deviceName, type, null, snapshot, null, null, encrypted);
    }
    
    public BlockDeviceMappingDescription(String deviceName, Type type, EbsSnapshotDescription snapshot, String volumeType, Integer maxIops, Boolean encrypted) {
        this(deviceName, type, null, snapshot, volumeType, maxIops, encrypted);
    }
    
    /**
     * All public constructors delegate here, and fields they omit stay null.
     */
    protected BlockDeviceMappingDescription(String deviceName, Type type, String virtualName, EbsSnapshotDescription snapshot, String volumeType, Integer maxIops, Boolean encrypted) {
        this.type = type;
        this.deviceName = deviceName;
        this.virtualName = virtualName;
        this.snapshot = snapshot;
        this.volumeType = volumeType;
        this.maxIops = maxIops;
        this.encrypted = encrypted;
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

    public Integer getMaxIops() {
        return this.maxIops;
    }

    /**
     * @return whether the device is to be encrypted
     */
    public Boolean isEncrypted() {
        return encrypted;
    }

}
