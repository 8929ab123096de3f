/*
 * Mutable record of one instance-bundling task as returned in a response. It carries the task and
 * instance IDs, the storage bucket and prefix, the state, start and update times, progress text,
 * and error details when the task failed.
 */
package com.amazon.aes.webservices.client;

import java.util.Calendar;

public class BundleInstanceTask {
	//Response Elements
	public String bundleId;
	public String instanceId;
	public String bucket;
	public String prefix;
	public String state;
	public Calendar startTime;
	public Calendar updateTime;
	public String progress;
	public String errorCode;
	public String errorMessage;

	public BundleInstanceTask(
			String bundleId, 
			String instanceId, 
			String bucket, 
			String prefix, 
			String state, 
			Calendar startTime, 
			Calendar updateTime, 
			String progress, 
			String errorCode, 
			String errorMessage) {
		this.bundleId = bundleId;
		this.instanceId = instanceId;
		this.bucket = bucket;
		this.prefix = prefix;
		this.state = state;
		this.startTime = startTime;
		this.updateTime = updateTime;
		this.progress = progress;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

}
