/*
 * Holds a snapshot ID paired with the attribute read for that snapshot.
 */
package com.amazon.aes.webservices.client;

public class DescribeSnapshotAttributeResult {
	
	//Response Elements
    public String snapshotId;
    public SnapshotAttribute snapshotAttribute;
    
    public DescribeSnapshotAttributeResult(String snapshotId, SnapshotAttribute snapshotAttribute) {
    	this.snapshotId = snapshotId;
    	this.snapshotAttribute = snapshotAttribute;
    }
    
}
