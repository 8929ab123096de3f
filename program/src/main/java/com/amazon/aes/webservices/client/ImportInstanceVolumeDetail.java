/*
 * Adds a per-volume status and status message to the volume import fields it inherits. It can be
 * used wherever an ImportVolumeConversionTask is expected.
 */
package com.amazon.aes.webservices.client;

public class ImportInstanceVolumeDetail extends ImportVolumeConversionTask {

	private String status;
	private String statusMessage;

	public ImportInstanceVolumeDetail(
			String diskImageFormat_, 
			long diskImageSize_, 
			String volumeId_, 
			String comment_,
			
			String availabilityZone_, 
			String importManifestUrl_,
			long approximateBytesConverted_,				

			int volumeSize_,
			String status_,
			String statusMessage_) {
		// Passes the eight volume fields in the parent's order and keeps only status and message
		// here.
		super (	
				diskImageFormat_,
				diskImageSize_,
				volumeId_,
				comment_,

				availabilityZone_,
				importManifestUrl_,
				approximateBytesConverted_,

				volumeSize_
				);
		this.status = status_;
		this.statusMessage = statusMessage_;
	}
	
	public String getStatus() {
		return this.status;		
	}

	public String getStatusMessage() {
		return this.statusMessage;
	}
	
}
