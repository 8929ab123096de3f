/*
 * Turns colon-separated network attachment strings from a launch command into
 * NetworkInterfaceAttachmentRequestDescription objects, one per string and in input order. Each
 * string is split into positional fields, and ParameterUtil.getArgumentIfDefined reads each field,
 * returning null for a field that is blank or past the end. Only the device index is required. A
 * malformed index, a delete-on-termination flag other than true or false, or both
 * secondary-address fields being set throws InvalidArgument naming the whole string.
 */
package com.amazon.aes.webservices.client.cmd.util;

import com.amazon.aes.webservices.client.NetworkInterfaceAttachmentRequestDescription;
import com.amazon.aes.webservices.client.cmd.InvalidArgument;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class contains utility functions for use by commands used to launch instances.
 */
public abstract class LaunchUtil {
    /**
     * Builds a list of {@link NetworkInterfaceAttachmentRequestDescription} objects from an array of strings
     * of the format [INTERFACE_ID]:[DEVICE_INDEX]:[NETWORK_SUBNET_ID]:[NETWORK_DESCRIPTION]:[NETWORK_PRIVATE_IP_ADDRESS]:[NETWORK_SECURITY_GROUP_IDS]:[NETWORK_DELETE_ON_TERMINATION_STR]:[SECONDARY_PRIVATE_IP_ADDRESSES_COUNT]:[SECONDARY_PRIVATE_IP_ADDRESSES_STR]
     * @param networkAttachmentArray An array of network attachment strings
     * @return A list of {@link NetworkInterfaceAttachmentRequestDescription} objects
     */
    public static List<NetworkInterfaceAttachmentRequestDescription> getNetworkInterfaceAttachments(String[] networkAttachmentArray) {
        // Stays null when the input array is null or empty, so callers get null rather than an
        // empty list.
        List<NetworkInterfaceAttachmentRequestDescription> networkAttachments = null;

        if (null != networkAttachmentArray && networkAttachmentArray.length > 0) {
            networkAttachments = new ArrayList<>();

            for (String networkAttachment : networkAttachmentArray) {
                // String.split drops trailing empty fields, so "eni-1:0:::" yields two fields and
                // every omitted trailing field reads as null.
                String[] networkArray = networkAttachment.split(":");

                // A string without a colon has no device index field, so it is rejected before any
                // lookup.
                if (networkArray.length < 2) {
                    throw new InvalidArgument("network-attachment", networkAttachment);
                }

                // The interface id may be blank, as in ":1:subnet-1", in which case it is null.
                String networkInterfaceId = ParameterUtil.getArgumentIfDefined(networkArray, 0);
                int networkInterfaceDeviceIndex;

                try {
                    // A blank index such as "eni-1::subnet-1" also fails here, because parseInt
                    // rejects an empty string.
                    networkInterfaceDeviceIndex = Integer.parseInt(networkArray[1], 10);
                } catch (NumberFormatException nfe) {
                    throw new InvalidArgument("network-attachment", networkAttachment);
                }

                //all following arguments are optional/can be omitted/left blank
                String networkSubnetId = ParameterUtil.getArgumentIfDefined(networkArray, 2);
                String networkDescription = ParameterUtil.getArgumentIfDefined(networkArray, 3);
                String networkPrivateIpAddress = ParameterUtil.getArgumentIfDefined(networkArray, 4);
                String networkSecurityGroupIdsStr = ParameterUtil.getArgumentIfDefined(networkArray, 5);
                List<String> networkSecurityGroupIds = null;
                if (null != networkSecurityGroupIdsStr) {
                    // Security group ids are comma separated, so "sg-1,sg-2" gives a two-element
                    // list.
                    networkSecurityGroupIds = Arrays.asList(networkSecurityGroupIdsStr.split(","));
                }
                String networkDeleteOnTerminationStr = ParameterUtil.getArgumentIfDefined(networkArray, 6);
                Boolean networkDeleteOnTermination = null;
                if (null != networkDeleteOnTerminationStr) {
                    networkDeleteOnTerminationStr = networkDeleteOnTerminationStr.toLowerCase();
                    // The flag is lower-cased first, so "TRUE" and "False" are accepted, while
                    // "yes" is rejected.
                    if ("false".equals(networkDeleteOnTerminationStr) || "true".equals(networkDeleteOnTerminationStr)) {
                        networkDeleteOnTermination = "true".equals(networkDeleteOnTerminationStr);
                    } else {
                        throw new InvalidArgument("network-attachment", networkAttachment);
                    }
                }
                String secondaryPrivateIpAddressesCount = ParameterUtil.getArgumentIfDefined(networkArray, 7);
                String secondaryPrivateIpAddressesStr = ParameterUtil.getArgumentIfDefined(networkArray, 8);
                Integer secondaryPrivateIpAddressesCountInt = null;
                // The secondary address count and the explicit secondary address list are mutually
                // exclusive, so giving both fields fails.
                if (null != secondaryPrivateIpAddressesStr && null != secondaryPrivateIpAddressesCount) {
                    throw new InvalidArgument("network-attachment", networkAttachment);
                } else {
                    List<String> secondaryPrivateIpAddresses = null;
                    if (null != secondaryPrivateIpAddressesStr) {
                        secondaryPrivateIpAddressesStr = secondaryPrivateIpAddressesStr.toLowerCase();
                        secondaryPrivateIpAddresses = Arrays.asList(secondaryPrivateIpAddressesStr.split(","));
                    }
                    if (null != secondaryPrivateIpAddressesCount && !"".equals(secondaryPrivateIpAddressesCount)) {
                        secondaryPrivateIpAddressesCountInt = Integer.parseInt(secondaryPrivateIpAddressesCount);
                    }
                    NetworkInterfaceAttachmentRequestDescription customNetworkDescription = new NetworkInterfaceAttachmentRequestDescription(
                            networkInterfaceId, networkInterfaceDeviceIndex, networkSubnetId, networkDescription,
                            networkPrivateIpAddress, networkSecurityGroupIds, networkDeleteOnTermination,
                            secondaryPrivateIpAddresses, secondaryPrivateIpAddressesCountInt, null);

                    // For example, "eni-1:0::::sg-1,sg-2:TRUE" adds an entry with id eni-1, index
                    // 0, a null subnet, description and private IP, groups [sg-1, sg-2],
                    // delete-on-termination true, and no secondary addresses or count.
                    networkAttachments.add(customNetworkDescription);
                }
            }
        }

        return networkAttachments;
    }

}
