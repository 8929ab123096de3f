// Stand-in for the vendor SDK's EC2 model class BlockDeviceMapping (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class BlockDeviceMapping implements Serializable {
    private static final long serialVersionUID = 1L;
    private String deviceName;
    private String virtualName;
    private EbsBlockDevice ebs;
    private String noDevice;

    public String getDeviceName() { return deviceName; }
    public BlockDeviceMapping withDeviceName(String deviceName) { this.deviceName = deviceName; return this; }
    public String getVirtualName() { return virtualName; }
    public BlockDeviceMapping withVirtualName(String virtualName) { this.virtualName = virtualName; return this; }
    public EbsBlockDevice getEbs() { return ebs; }
    public BlockDeviceMapping withEbs(EbsBlockDevice ebs) { this.ebs = ebs; return this; }
    public String getNoDevice() { return noDevice; }
    /**
     * The SDK also has setNoDevice; this stub has only fluent setters.
     */
    public BlockDeviceMapping withNoDevice(String noDevice) { this.noDevice = noDevice; return this; }
}
