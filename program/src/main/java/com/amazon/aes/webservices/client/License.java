package com.amazon.aes.webservices.client;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one license with its id, type, pool, tags and a capacity list.
 */
public class License {
	public String licenseId;
	public String type;
	public String pool;
	public List<LicenseCapacity> capacityDetail;
	public List<ResourceTagDescription> tags;

	public License(String licenseId, String type, String pool,
			List<ResourceTagDescription> tags) {
		// Starts empty because the constructor takes no capacity data, so entries must be added to
		// the list afterwards.
		this.capacityDetail = new ArrayList<LicenseCapacity>();
		this.licenseId = licenseId;
		this.type = type;

		this.pool = pool;
		this.tags = tags;
	}

	/**
	 * Leaves tags out of the text.
	 */
	public String toString() {

		return "License [licenseId=" + licenseId + ", pool=" + pool + ", type=" + type
				+ ", capacityDetail=" + capacityDetail + "]";
	}
}
