/*
 * Immutable holder for one attached EBS volume: its ID, delete-on-termination flag, status and
 * attach time. Each value is returned exactly as passed in.
 */
package com.amazon.aes.webservices.client;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Corresponds to an <code>ItemType</code> in the EC2 API.
 * 
 */
public class EbsVolumeDescription {
	
	private final String volumeId;
	/**
	 * Boxed Boolean, so a null means the flag was not given, unlike a primitive false.
	 */
	private final Boolean deleteOnTermination;
	private final String status;
	private final XMLGregorianCalendar attachTime;
	
	public EbsVolumeDescription(
			String volumeId,
			Boolean deleteOnTermination,
			String status,
			XMLGregorianCalendar attachTime) {
		
		this.volumeId = volumeId;
		this.deleteOnTermination = deleteOnTermination;
		this.status = status;
		this.attachTime = attachTime;
	}
	
	public Boolean getDeleteOnTermination() {
		return this.deleteOnTermination;
	}
	
	public String getVolumeId() {
		return this.volumeId;
	}

	public String getStatus() {
		return status;
	}
	
	public XMLGregorianCalendar getAttachmentTime() {
		return attachTime;
	}

}
