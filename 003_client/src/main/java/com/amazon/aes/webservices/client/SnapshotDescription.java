/*
 * Holds one snapshot as the service describes it: its id, source volume, status, start time,
 * progress, owner, size, description and tags. Progress and size are kept as strings, as received.
 */
package com.amazon.aes.webservices.client;

import java.util.Calendar;
import java.util.List;

public class SnapshotDescription {

	
	public String snapshotId;
	public String volumeId;
	public String status;
	public Calendar startTime;
	public String progress;
	public String ownerId;
	public String volumeSize;
	public String description;
	public List<ResourceTagDescription> tags;
   
   
   	/**
   	 * Shorter form for callers with no tags. It delegates to the full constructor with tags set to
   	 * null, so code that reads tags must allow for null.
   	 */
   	public SnapshotDescription( String snapshotId, String volumeId,
	    		String status, Calendar startTime, String progress,
	    		String ownerId, String volumeSize, String description ) {
   		this(snapshotId,volumeId,status,startTime,progress,ownerId,volumeSize,description,null);
   	}
   	
   	/**
   	 * Assigns each argument to its field as given; the tags list is kept by reference.
   	 */
   	public SnapshotDescription( String snapshotId, String volumeId, String status, Calendar startTime, String progress, String ownerId, String volumeSize, String description, List<ResourceTagDescription> tags ) {
    	this.snapshotId = snapshotId;
    	this.volumeId = volumeId;
    	this.status = status;
    	this.startTime = startTime;
    	this.progress =progress;
    	this.ownerId = ownerId;
    	this.volumeSize = volumeSize;
    	this.description = description;
    	this.tags = tags;
    }
	
	/**
	 * One-line summary of the scalar fields; tags are not included.
	 */
	public String toString() {
		return "[" +
        "snapshotId=" + this.snapshotId +
        ", volumeId=" + this.volumeId +
        ", status" + this.status +
        ", startTime" + this.startTime +
        ", progress" + this.progress + 
        ", ownerId" + this.ownerId +
        ", volumeSize" + this.volumeSize +
        ", description" + this.description +
    	"]";
    }
	

}
