package com.amazon.aes.webservices.client;

import java.util.Calendar;

/**
 * Records one capacity entry of a license: the capacity counts, a state string and the earliest
 * time it may be deactivated.
 */
public class LicenseCapacity {
    public int capacity;
    public int instanceCapacity;
    public String state;
    public Calendar earliestAllowedDeactivationTime;
    
    public LicenseCapacity(int capacity, int instanceCapacity, String state, Calendar earliestAllowedDeactivationTime) {
	this.capacity=capacity;
	this.instanceCapacity=instanceCapacity;
	this.state=state;
	this.earliestAllowedDeactivationTime=earliestAllowedDeactivationTime;
    }
    /**
     * Prints the fields in alphabetical order rather than declaration order, and the Calendar uses
     * its own verbose toString.
     */
    public String toString() {
	return "LicenseCapacity ["
		+ "capacity=" + capacity 
		+ ", earliestAllowedDeactivationTime=" + earliestAllowedDeactivationTime 
		+ ", instanceCapacity=" + instanceCapacity 
		+ ", state=" + state 
        + "]";
    }
}
