/*
 * Collects the parameters for launching an instance, copying the caller's group ids and block
 * device map into inner holder objects and storing the other values directly. The inner classes
 * are non-static, so each holder belongs to its enclosing LaunchSpecification, and their toString
 * methods supply the nested parts of the bracketed summary built by toString.
 */
package com.amazon.aes.webservices.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LaunchSpecification {
    public String imageId;
    public String keyName;
    /**
     * The holders are created at field initialisation, before the constructor body runs, so the
     * constructor can add into them and they start non-null.
     */
    public GroupSet groupSet = new GroupSet();
    public String instanceType;
    public BlockDeviceMapping blockDeviceMapping = new BlockDeviceMapping();
    public String kernelId;
    public String ramdiskId;
    public String availabilityZone;
    public InstanceMonitoring monitoring = new InstanceMonitoring();
    public String subnetId;
    public List<NetworkInterfaceDescription> networkInterfaces;
    public Boolean ebsOptimized;
    public IamInstanceProfileRequestDescription iamInstanceProfile;

    public LaunchSpecification(String imageId, String keyName, 
            List<String> groupSet, String instanceType,
            Map<String, String> blockDeviceMapping, 
            String kernelId, String ramdiskId, 
            String availabilityZone, boolean monitoring, 
            boolean ebsOptimized,
            String subnetId, List<NetworkInterfaceDescription> networkInterfaces,
            IamInstanceProfileRequestDescription iamInstanceProfileRequest) {
        this.imageId = imageId;
        this.keyName = keyName;
        // addAll and putAll copy the entries, so later changes to the caller's list or map do not
        // reach this object; a null groupSet or blockDeviceMapping argument throws
        // NullPointerException here.
        this.groupSet.groupIds.addAll(groupSet);
        this.instanceType = instanceType;
        this.blockDeviceMapping.mappings.putAll(blockDeviceMapping);
        this.kernelId = kernelId;
        this.ramdiskId = ramdiskId;
        this.availabilityZone = availabilityZone;
        this.monitoring.enabled = monitoring;
        // The primitive argument is boxed, so ebsOptimized is non-null right after construction,
        // unlike networkInterfaces and iamInstanceProfile, which are stored by reference and may
        // be null.
        this.ebsOptimized = ebsOptimized;
        this.subnetId = subnetId;
        this.networkInterfaces = networkInterfaces;
        this.iamInstanceProfile = iamInstanceProfileRequest;
    }

    @Override
    public String toString() {
        return "[imageId=" + imageId + ", "
                + "keyName=" + keyName + ", "
                + "groupSet=" + groupSet + ", "
                + "instanceType=" + instanceType + ", "
                + "blockDeviceMapping=" + blockDeviceMapping + ", "
                + "kernelId=" + kernelId + ", "
                + "ramdiskId=" + ramdiskId + ", "
                + "availabilityZone=" + availabilityZone + ", "
                + "monitoring=" + monitoring + ", "
                + "subnetId=" + subnetId + ", "
                + "networkInterfaces=" + networkInterfaces + ", "
                + "ebsOptimized=" + ebsOptimized + ", "
                + "iamInstanceProfileRequest=" + iamInstanceProfile + "]";
    }

    public class GroupSet {
        public List<String> groupIds = new ArrayList<String>();

        @Override
        public String toString() {
            return groupIds.toString();
        }
    }

    public class BlockDeviceMapping {
        public Map<String, String> mappings = new HashMap<String, String>();

        @Override
        public String toString() {
            return mappings.toString();
        }
    }

    public class InstanceMonitoring {
        /**
         * Starts false so toString has a value to print; the constructor then overwrites it with
         * the monitoring flag.
         */
        public Boolean enabled = new Boolean(false);

        @Override
        public String toString() {
            return enabled.toString();
        }
    }
}
