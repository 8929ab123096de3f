/*
 * Parses block device mapping strings such as "/dev/sdh=snap-1:100:true" into immutable
 * descriptions of one of three kinds: an EBS volume, an ephemeral (virtual) device, or a
 * suppressed device. valueOf splits the text with one regex and uses the part after '=' to choose
 * the kind. It then calls whichever public constructor fits, and each of those fills the unused
 * slot with null.
 */
package com.amazon.aes.webservices.client;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Corresponds the BlockDeviceMappingType in the EC2 API.
 * 
 */
public class BlockDeviceMappingDescription {

	// Expected format: /dev/sdh=snap-684a4700:100:true
	// Device name --^    ^             ^        ^
	// Snapshot ID --------             |        |
	// Size -------------------------- -        |
	// Delete On Termination -----------         |
	// Virtual Name ------------------------ - -
	//				
	private static final Pattern BLOCK_DEVICE_MAPPING_PATTERN = Pattern.compile("^(.*?)=(.*?)(?:\\:(.*?))?(?:\\:(.*?))?");

	private final String deviceName;
	private final Type type;
	private final String virtualName;
	/**
	 * Set only for EBS mappings; virtualName is set only for EPHEMERAL ones, and NO_DEVICE leaves
	 * both null.
	 */
	private final EbsSnapshotDescription snapshot;
	
	public enum Type {
		EBS,
		EPHEMERAL,
		NO_DEVICE
	}
	
	/**
	 * Group 1 is the text before the first '='. Group 2 runs up to the next ':' or the end. Groups
	 * 3 and 4 are the optional size and flag. For "/dev/sdh=snap-1:100:true" that gives
	 * "/dev/sdh", "snap-1", "100" and "true". For "/dev/sdb=ephemeral0:x" it gives "ephemeral0"
	 * and "x", and the "x" is ignored because the mapping is ephemeral.
	 */
	public static BlockDeviceMappingDescription valueOf(String blockDeviceMapping) throws Exception {
		
		Matcher matcher = BLOCK_DEVICE_MAPPING_PATTERN.matcher(blockDeviceMapping);
	    
	    // matches() must consume the whole string, so input without '=' throws here.
	    if (!matcher.matches()) {
	    	throw new Exception( "Invalid format; no match found.");
	    }
	    
	    String deviceName  = matcher.group(1).trim();
	    String virtualName = matcher.group(2).trim();
	    
	    // Check to see if it is NoDevice
	    if (virtualName.equalsIgnoreCase("none")) {
	    	return new BlockDeviceMappingDescription(deviceName, Type.NO_DEVICE);
	    }
	    
	    // Check to see if it is ephemeral
	    if (virtualName.length() == 0 || virtualName.toLowerCase().startsWith("snap")) {
	    	/*
	    	 * EBS BlockDeviceMapping
	    	 */

		    String snapshotId = null;
		    // An empty value still counts as EBS, with no snapshot. For example, "/dev/sdh=:50"
		    // gives a 50-unit volume with a null snapshot ID.
		    if (virtualName.length() > 0) {
		    	// Uses the trimmed value, so surrounding spaces are not part of the snapshot ID.
		    	snapshotId = virtualName;
		    }
		    
		    Integer volumeSize = null;
		    // Group 3 is not trimmed, so "abc" or " 100" makes Integer.valueOf throw
		    // NumberFormatException.
		    if (matcher.group(3) != null && matcher.group(3).length() > 0) {
		    	volumeSize = Integer.valueOf(matcher.group(3));
		    }
		    
		    Boolean deleteOnTermination = null;
		    if (matcher.group(4) != null && matcher.group(4).length() > 0) {
		    	// Boolean.valueOf yields true only for "true" in any case, so "yes" or "1" becomes
		    	// false rather than null.
		    	deleteOnTermination = Boolean.valueOf(matcher.group(4));
		    }
		    
		    return new BlockDeviceMappingDescription(deviceName,
		    										 Type.EBS,
		    										 new EbsSnapshotDescription(snapshotId, volumeSize, deleteOnTermination));
	    } else {
	    	/*
	    	 * Ephemeral BlockDeviceMapping
	    	 */
	    	return new BlockDeviceMappingDescription(deviceName, Type.EPHEMERAL, virtualName);
	    }
	}
	
	public BlockDeviceMappingDescription(String deviceName, Type type) {
		this(deviceName, type, null, null);
	}
	
	public BlockDeviceMappingDescription(String deviceName, Type type, String virtualName) {
		this(deviceName, type, virtualName, null);
	}
	
	public BlockDeviceMappingDescription(String deviceName, Type type, EbsSnapshotDescription snapshot) {
		this(deviceName, type, null, snapshot);
	}
	
	/**
	 * Protected so that the public constructors and subclasses can set all four slots. The public
	 * constructors pass null for the slot that does not fit the type.
	 */
	protected BlockDeviceMappingDescription(String deviceName, Type type, String virtualName, EbsSnapshotDescription snapshot) {
		this.type = type;
		this.deviceName = deviceName;
		this.virtualName = virtualName;
		this.snapshot = snapshot;
	}
	
	public String getDeviceName() {
		return this.deviceName;
	}
	
	public Type getType() {
		return this.type;
	}
	
	public String getVirtualName() {
		return this.virtualName;
	}
	
	public EbsSnapshotDescription getSnapshot() {
		return this.snapshot;
	}

}
