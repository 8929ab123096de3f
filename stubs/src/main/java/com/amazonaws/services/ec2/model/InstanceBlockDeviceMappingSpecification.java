// Stand-in for the vendor SDK's EC2 model class InstanceBlockDeviceMappingSpecification (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Fields can be set only through the with-methods. The SDK class also offers set-methods and
 * field-based equals and hashCode.
 */
public class InstanceBlockDeviceMappingSpecification implements Serializable {
    private static final long serialVersionUID = 1L;
    private String deviceName;
    private EbsInstanceBlockDeviceSpecification ebs;
    private String virtualName;
    private String noDevice;

    public String getDeviceName() { return deviceName; }
    public InstanceBlockDeviceMappingSpecification withDeviceName(String deviceName) { this.deviceName = deviceName; return this; }
    public EbsInstanceBlockDeviceSpecification getEbs() { return ebs; }
    public InstanceBlockDeviceMappingSpecification withEbs(EbsInstanceBlockDeviceSpecification ebs) { this.ebs = ebs; return this; }
    public String getVirtualName() { return virtualName; }
    public InstanceBlockDeviceMappingSpecification withVirtualName(String virtualName) { this.virtualName = virtualName; return this; }
    public String getNoDevice() { return noDevice; }
    public InstanceBlockDeviceMappingSpecification withNoDevice(String noDevice) { this.noDevice = noDevice; return this; }
}
