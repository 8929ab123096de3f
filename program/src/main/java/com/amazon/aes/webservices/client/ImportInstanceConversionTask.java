/*
 * Immutable description of an instance import task: the instance ID, the platform, comment text
 * and the details for each disk volume.
 */
package com.amazon.aes.webservices.client;

import java.util.List;

public class ImportInstanceConversionTask {

	private final String comment;
	private final String instanceID;
	private final String platform;
	private final List<ImportInstanceVolumeDetail> volumes;

	/**
	 * The comment comes last in the parameter list but first among the fields, so positional
	 * callers must follow this order.
	 */
	public ImportInstanceConversionTask(
			String instanceID, 
			String platform,
			List<ImportInstanceVolumeDetail> volumes,
			String comment){
		this.comment = comment;
		this.instanceID = instanceID;
		this.platform = platform;
		this.volumes = volumes;
	}

	public String getComment() {
		return this.comment;
	}

	public String getInstanceID() {
		return this.instanceID;
	}

	public String getPlatform(){
		return this.platform;
	}
	
	public List<ImportInstanceVolumeDetail> getVolumes(){
		return this.volumes;
	}

}
