package com.amazon.aes.webservices.client.volumeStatus;

import java.util.List;

public class VolumeStatus {

	private final String status;
	private final List<VolumeDetails> details;

	public VolumeStatus(String status, List<VolumeDetails> details) {
		this.status = status;
		// The list is kept by reference; later changes by the caller show up through getDetails
		// and toString.
		this.details = details;
	}

	/**
	 * Get the volume status
	 * 
	 * @return
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * Get the list of volume details.
	 * 
	 * @return
	 */
	public List<VolumeDetails> getDetails() {
		return details;
	}

	@Override
	public String toString() {
		return "VolumeStatus [status=" + status + ", details=" + details + "]";
	}

}
