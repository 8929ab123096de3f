// Stand-in for the vendor SDK's EC2 model class InstanceBlockDeviceMapping (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * There are no set-methods and no field-based equals here, unlike the SDK class.
 */
public class InstanceBlockDeviceMapping implements Serializable {
    private static final long serialVersionUID = 1L;
    private String deviceName;
    private EbsInstanceBlockDevice ebs;

    public String getDeviceName() { return deviceName; }
    public InstanceBlockDeviceMapping withDeviceName(String deviceName) { this.deviceName = deviceName; return this; }
    public EbsInstanceBlockDevice getEbs() { return ebs; }
    public InstanceBlockDeviceMapping withEbs(EbsInstanceBlockDevice ebs) { this.ebs = ebs; return this; }
}
