/*
 * Gathers the settings for launching an instance into one object with public fields, filled by a
 * single constructor call. Group ids and block device mappings are copied into the nested GroupSet
 * and BlockDeviceMapping holders, while the network interface list and instance profile are kept
 * by reference. The holders' own toString methods feed the outer toString, which prints the fields
 * in one bracketed line.
 */
package com.amazon.aes.webservices.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LaunchSpecification {
  public String imageId;
  public String keyName;
  public GroupSet groupSet;
  public String addressingType;
  public String instanceType;
  public BlockDeviceMapping blockDeviceMapping;
  public String kernelId;
  public String ramdiskId;
  public String availabilityZone;
  public InstanceMonitoring monitoring;
  public String subnetId;
  public List<NetworkInterfaceDescription> networkInterfaces;
  public Boolean ebsOptimized;
  public IamInstanceProfileRequestDescription iamInstanceProfile;


  public LaunchSpecification(String imageId, String keyName, List<String> groupIds, String addressingType,
      String instanceType, Map<String, String> blockDeviceMappings, String kernelId, String ramdiskId,
      String availabilityZone, boolean monitoring, boolean ebsOptimized, String subnetId,
      List<NetworkInterfaceDescription> networkInterfaces, IamInstanceProfileRequestDescription iamInstanceProfileRequest) {

    // The three holders must exist before the copying below, and their collections start empty, so
    // after construction they hold exactly what the caller passed.
    this.groupSet = new GroupSet();
    this.blockDeviceMapping = new BlockDeviceMapping();
    this.monitoring = new InstanceMonitoring();

    this.imageId = imageId;
    this.keyName = keyName;
    // Copies the ids into the holder's own list, so later changes to the caller's list are not
    // seen; a null groupIds throws NullPointerException, and the same holds for
    // blockDeviceMappings in putAll.
    this.groupSet.groupIds.addAll(groupIds);
    this.addressingType = addressingType;
    this.instanceType = instanceType;
    this.blockDeviceMapping.mappings.putAll(blockDeviceMappings);
    this.kernelId = kernelId;
    this.ramdiskId = ramdiskId;
    this.availabilityZone = availabilityZone;
    // The primitive monitoring and ebsOptimized arguments are boxed, so these two fields are never
    // null after construction.
    this.monitoring.enabled = monitoring;
    this.ebsOptimized = ebsOptimized;
    this.subnetId = subnetId;
    // Kept by reference, unlike the groups and mappings, so the caller's list and this field are
    // the same object.
    this.networkInterfaces = networkInterfaces;
    this.iamInstanceProfile = iamInstanceProfileRequest;
  }

  public String toString() {
    return "[imageId=" + imageId + ", " + "keyName=" + keyName + ", " + "groupSet=" + groupSet + ", "
        + "addressingType=" + addressingType + ", " + "instanceType=" + instanceType + ", "
        + "blockDeviceMapping=" + blockDeviceMapping + ", " + "kernelId=" + kernelId + ", " + "ramdiskId="
        + ramdiskId + ", " + "availabilityZone=" + availabilityZone + ", " + "monitoring=" + monitoring + ", "
        + "subnetId=" + subnetId + "networkInterfaces=" + networkInterfaces + ", " + "ebsOptimized=" + ebsOptimized +
            "iamInstanceProfileRequest=" + iamInstanceProfile + "]";
  }

  /**
   * Inner, non-static class, so creating one needs an enclosing LaunchSpecification instance; the
   * same holds for the two holders below.
   */
  public class BlockDeviceMapping {
    public Map<String, String> mappings = new HashMap();

    public String toString() {
      return this.mappings.toString();
    }
  }

  public class InstanceMonitoring
  {
    public Boolean enabled = Boolean.valueOf(false);

    public String toString()
    {
      return this.enabled.toString();
    }
  }
  
  public class GroupSet {
    public List<String> groupIds = new ArrayList();

    public String toString() {
      return this.groupIds.toString();
    }
  }
}
