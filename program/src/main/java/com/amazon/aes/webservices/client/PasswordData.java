/*
 * Holds the password data returned for an instance, along with its instance id and timestamp.
 */
package com.amazon.aes.webservices.client;

import java.util.Calendar;

public class PasswordData {

    public String instanceId;
    public Calendar timestamp;
    public String pwdData;

    public PasswordData(String iid, Calendar ts, String pwd) {
	this.instanceId = iid;
	this.timestamp = ts;
	this.pwdData = pwd;
    }

    public String toString() {
	return "PasswordData[" +
	    "instanceID=" + this.instanceId +
	    ", timestamp=" + this.timestamp +
            ", pwdData=" + this.pwdData +
	    "]";
    }
}
