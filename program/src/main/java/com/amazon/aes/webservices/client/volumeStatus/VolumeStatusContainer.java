package com.amazon.aes.webservices.client.volumeStatus;

import java.util.List;

public class VolumeStatusContainer {

	private final String nextToken;
	private final List<VolumeStatusDescription> volumeStatusDescriptions;
	
/**
 * volumeStatusDescriptions Contains a list of volume status objects.
 * nextToken Pagination token to fetch the next page of volume status results, if one exists.
 */
	
	public VolumeStatusContainer(List<VolumeStatusDescription> volumeStatusDescriptions, String nextToken) {
		// Arguments come list first, token second, the reverse of the fields. Both are stored as
		// given, so a null token or list reaches callers unchanged.
		this.nextToken = nextToken;
		this.volumeStatusDescriptions = volumeStatusDescriptions;
	}

	public String getNextToken() {
		return nextToken;
	}


	public List<VolumeStatusDescription> getVolumeStatusDescriptions() {
		return volumeStatusDescriptions;
	}

	
}
