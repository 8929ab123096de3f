/*
 * Holds the parameters for launching an instance and renders them as one bracketed string for
 * display. Group ids, block device mappings and the monitoring flag each sit in their own inner
 * wrapper, whose toString prints the wrapped value, so the outer toString can append them
 * directly. The constructor builds fresh wrappers and copies the caller's list and map into them.
 * Later changes to the caller's collections therefore do not show up here. Because the wrappers
 * are inner classes, each one needs a LaunchSpecification instance to exist.
 */
package com.amazon.aes.webservices.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LaunchSpecification
{
    /**
     * Prints as the list's own form, for example [g1, g2], or [] when no groups were given.
     */
    public class GroupSet
    {
        public List<String> groupIds;

        public GroupSet()
        {
            groupIds = new ArrayList<String>();
        }

        public String toString()
        {
            return groupIds.toString();
        }
    }

    /**
     * Prints as the map's own form, for example {k=v}, with HashMap iteration order.
     */
    public class BlockDeviceMapping
    {
        public Map<String,String> mappings;

        public BlockDeviceMapping()
        {
            mappings = new HashMap<String,String>();
        }

        public String toString()
        {
            return mappings.toString();
        }
    }

    /**
     * Starts as false and is overwritten by the constructor, so it prints true or false.
     */
    public class InstanceMonitoring
    {
        public Boolean enabled;

        public InstanceMonitoring()
        {
            enabled = new Boolean(false);
        }

        public String toString()
        {
            return enabled.toString();
        }
    }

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

    public LaunchSpecification(String imageId,
                               String keyName,
                               List<String> groupSet,
                               String addressingType,
                               String instanceType,
                               Map<String,String> blockDeviceMapping,
                               String kernelId,
                               String ramdiskId,
                               String availabilityZone,
                               boolean monitoringEnabled,
                               String subnetId)
    {
        this.groupSet = new GroupSet();
        this.blockDeviceMapping = new BlockDeviceMapping();
        this.monitoring = new InstanceMonitoring();

        this.imageId = imageId;
        this.keyName = keyName;
        // Copies the elements rather than keeping the caller's list; a null list makes addAll
        // throw NullPointerException.
        this.groupSet.groupIds.addAll(groupSet);
        this.addressingType = addressingType;
        this.instanceType = instanceType;
        // putAll copies the entries, and a null map throws NullPointerException, so callers pass
        // an empty map when there are no mappings.
        this.blockDeviceMapping.mappings.putAll(blockDeviceMapping);
        this.kernelId = kernelId;
        this.ramdiskId = ramdiskId;
        this.availabilityZone = availabilityZone;
        // Autoboxes the primitive flag into the Boolean field.
        this.monitoring.enabled = monitoringEnabled;
        this.subnetId = subnetId;
    }

    /**
     * Appends each field as name=value, separated by commas; null string fields print as the text
     * null.
     */
    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("[").
            append("imageId=").
            append(imageId).
            append(", ").
            append("keyName=").
            append(keyName).
            append(", ").
            append("groupSet=").
            append(groupSet).
            append(", ").
            append("addressingType=").
            append(addressingType).
            append(", ").
            append("instanceType=").
            append(instanceType).
            append(", ").
            append("blockDeviceMapping=").
            append(blockDeviceMapping).
            append(", ").
            append("kernelId=").
            append(kernelId).
            append(", ").
            append("ramdiskId=").
            append(ramdiskId).
            append(", ").
            append("availabilityZone=").
            append(availabilityZone).
            append(", ").
            append("monitoring=").
            append(monitoring).
            append(", ").
            append("subnetId=").
            append(subnetId).
            append("]");
        return buf.toString();
    }
}
