// Part of the EC2 stand-in server (see README.md, "Stand-ins"): network interfaces and their private addresses.
// An address not asked for is the lowest free one of the subnet (its first four are the service's),
// free meaning held by no interface and no instance of the subnet.
package ec2standin;

import com.amazonaws.services.ec2.model.AssignPrivateIpAddressesRequest;
import com.amazonaws.services.ec2.model.AttachNetworkInterfaceRequest;
import com.amazonaws.services.ec2.model.AttachNetworkInterfaceResult;
import com.amazonaws.services.ec2.model.CreateNetworkInterfaceRequest;
import com.amazonaws.services.ec2.model.CreateNetworkInterfaceResult;
import com.amazonaws.services.ec2.model.DeleteNetworkInterfaceRequest;
import com.amazonaws.services.ec2.model.DescribeNetworkInterfaceAttributeRequest;
import com.amazonaws.services.ec2.model.DescribeNetworkInterfaceAttributeResult;
import com.amazonaws.services.ec2.model.DescribeNetworkInterfacesRequest;
import com.amazonaws.services.ec2.model.DescribeNetworkInterfacesResult;
import com.amazonaws.services.ec2.model.DetachNetworkInterfaceRequest;
import com.amazonaws.services.ec2.model.GroupIdentifier;
import com.amazonaws.services.ec2.model.Instance;
import com.amazonaws.services.ec2.model.ModifyNetworkInterfaceAttributeRequest;
import com.amazonaws.services.ec2.model.NetworkInterface;
import com.amazonaws.services.ec2.model.NetworkInterfaceAttachment;
import com.amazonaws.services.ec2.model.NetworkInterfacePrivateIpAddress;
import com.amazonaws.services.ec2.model.ResetNetworkInterfaceAttributeRequest;
import com.amazonaws.services.ec2.model.SecurityGroup;
import com.amazonaws.services.ec2.model.Subnet;
import com.amazonaws.services.ec2.model.UnassignPrivateIpAddressesRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class NetworkInterfaceOperations {
    private final State state;

    NetworkInterfaceOperations(State state) {
        this.state = state;
    }

    /** Without groups the interface gets the default group of the subnet's VPC. */
    public CreateNetworkInterfaceResult createNetworkInterface(CreateNetworkInterfaceRequest request) {
        Subnet subnet = state.subnet(request.getSubnetId());
        List<GroupIdentifier> groups = groups(request.getGroups(), subnet.getVpcId());
        String nicId = state.newId("eni");
        String hex = nicId.substring(4);
        NetworkInterface nic = new NetworkInterface().withNetworkInterfaceId(nicId).withSubnetId(subnet.getSubnetId())
                .withVpcId(subnet.getVpcId()).withAvailabilityZone(subnet.getAvailabilityZone())
                .withDescription(request.getDescription() == null ? "" : request.getDescription())
                .withOwnerId(state.accountId).withStatus("available").withSourceDestCheck(true).withGroups(groups)
                .withMacAddress("02:" + hex.substring(0, 2) + ":" + hex.substring(2, 4) + ":" + hex.substring(4, 6) + ":"
                        + hex.substring(6) + ":01")
                .withPrivateIpAddresses(new ArrayList<NetworkInterfacePrivateIpAddress>());
        add(nic, subnet, request.getPrivateIpAddress(), false);
        nic.withPrivateIpAddress(nic.getPrivateIpAddresses().get(0).getPrivateIpAddress())
                .withPrivateDnsName(nic.getPrivateIpAddresses().get(0).getPrivateDnsName());
        addSecondary(nic, subnet, request.getPrivateIpAddresses(), request.getSecondaryPrivateIpAddressCount(), false);
        state.networkInterfaces.put(nicId, nic);
        return new CreateNetworkInterfaceResult().withNetworkInterface(nic);
    }

    public DescribeNetworkInterfacesResult describeNetworkInterfaces(DescribeNetworkInterfacesRequest request) {
        for (NetworkInterface nic : state.networkInterfaces.values()) {
            nic.withTags(state.tagList(nic.getNetworkInterfaceId()));
        }
        return new DescribeNetworkInterfacesResult().withNetworkInterfaces(State.select(state.networkInterfaces.values(),
                "networkInterfaceId", request.getNetworkInterfaceIds(), request.getFilters(),
                "InvalidNetworkInterfaceID.NotFound", "The networkInterface ID '%s' does not exist"));
    }

    public void deleteNetworkInterface(DeleteNetworkInterfaceRequest request) {
        NetworkInterface nic = find(request.getNetworkInterfaceId());
        if (nic.getAttachment() != null) {
            throw State.error("InvalidNetworkInterface.InUse", "Interface: [" + nic.getNetworkInterfaceId() + "] in use.");
        }
        state.networkInterfaces.remove(nic.getNetworkInterfaceId());
        state.forget(nic.getNetworkInterfaceId());
    }

    /** The instance must be in the interface's zone and have no interface at that device index. */
    public AttachNetworkInterfaceResult attachNetworkInterface(AttachNetworkInterfaceRequest request) {
        NetworkInterface nic = find(request.getNetworkInterfaceId());
        Instance instance = state.instance(request.getInstanceId());
        if (nic.getAttachment() != null) {
            throw State.error("InvalidNetworkInterface.InUse", "Interface: [" + nic.getNetworkInterfaceId() + "] in use.");
        }
        if (!nic.getAvailabilityZone().equals(instance.getPlacement().getAvailabilityZone())) {
            throw State.error("InvalidParameterCombination",
                    "The network interface and the instance are not in the same availability zone");
        }
        for (NetworkInterface other : state.networkInterfaces.values()) {
            if (other.getAttachment() != null && other.getAttachment().getInstanceId().equals(instance.getInstanceId())
                    && other.getAttachment().getDeviceIndex().equals(request.getDeviceIndex())) {
                throw State.error("InvalidParameterValue", "Instance '" + instance.getInstanceId()
                        + "' already has an interface attached at device index '" + request.getDeviceIndex() + "'.");
            }
        }
        String attachmentId = state.newId("eni-attach");
        nic.withStatus("in-use").withAttachment(new NetworkInterfaceAttachment().withAttachmentId(attachmentId)
                .withInstanceId(instance.getInstanceId()).withDeviceIndex(request.getDeviceIndex()).withStatus("attached")
                .withAttachTime(new Date()).withDeleteOnTermination(false));
        return new AttachNetworkInterfaceResult().withAttachmentId(attachmentId);
    }

    /** Forced or not, the interface is available again at once. */
    public void detachNetworkInterface(DetachNetworkInterfaceRequest request) {
        for (NetworkInterface nic : state.networkInterfaces.values()) {
            if (nic.getAttachment() != null && nic.getAttachment().getAttachmentId().equals(request.getAttachmentId())) {
                if (nic.getAttachment().getDeviceIndex() == 0) {
                    throw State.error("OperationNotPermitted", "The network interface at device index 0 cannot be detached.");
                }
                state.forget(request.getAttachmentId());
                nic.withStatus("available").withAttachment(null);
                return;
            }
        }
        throw State.error("InvalidAttachmentID.NotFound", "Attachment ID '" + request.getAttachmentId() + "' does not exist");
    }

    public DescribeNetworkInterfaceAttributeResult describeNetworkInterfaceAttribute(
            DescribeNetworkInterfaceAttributeRequest request) {
        NetworkInterface nic = find(request.getNetworkInterfaceId());
        DescribeNetworkInterfaceAttributeResult result = new DescribeNetworkInterfaceAttributeResult()
                .withNetworkInterfaceId(nic.getNetworkInterfaceId());
        switch (String.valueOf(request.getAttribute())) {
            case "description":
                return result.withDescription(nic.getDescription());
            case "sourceDestCheck":
                return result.withSourceDestCheck(nic.getSourceDestCheck());
            case "group":
                return result.withGroups(nic.getGroups());
            case "attachment":
                return result.withAttachment(nic.getAttachment());
            default:
                throw unknownAttribute(request.getAttribute());
        }
    }

    /** Changes the one attribute given: description, source/dest check, groups or delete-on-termination. */
    public void modifyNetworkInterfaceAttribute(ModifyNetworkInterfaceAttributeRequest request) {
        NetworkInterface nic = find(request.getNetworkInterfaceId());
        if (request.getDescription() != null) {
            nic.withDescription(request.getDescription());
        } else if (request.getSourceDestCheck() != null) {
            nic.withSourceDestCheck(request.getSourceDestCheck());
        } else if (request.getGroups() != null) {
            nic.withGroups(groups(request.getGroups(), nic.getVpcId()));
        } else if (request.getAttachment() != null) {
            if (nic.getAttachment() == null
                    || !nic.getAttachment().getAttachmentId().equals(request.getAttachment().getAttachmentId())) {
                throw State.error("InvalidAttachmentID.NotFound", "Attachment ID '"
                        + request.getAttachment().getAttachmentId() + "' does not exist");
            }
            nic.getAttachment().withDeleteOnTermination(request.getAttachment().getDeleteOnTermination());
        } else {
            throw State.error("MissingParameter", "The request must contain one attribute to modify");
        }
    }

    /** Only the source/dest check can be reset: it is on again. */
    public void resetNetworkInterfaceAttribute(ResetNetworkInterfaceAttributeRequest request) {
        NetworkInterface nic = find(request.getNetworkInterfaceId());
        if (!"sourceDestCheck".equals(request.getAttribute())) {
            throw unknownAttribute(request.getAttribute());
        }
        nic.withSourceDestCheck(true);
    }

    public void assignPrivateIpAddresses(AssignPrivateIpAddressesRequest request) {
        NetworkInterface nic = find(request.getNetworkInterfaceId());
        addSecondary(nic, state.subnets.get(nic.getSubnetId()), request.getPrivateIpAddresses(),
                request.getSecondaryPrivateIpAddressCount(), Boolean.TRUE.equals(request.getAllowReassignment()));
    }

    public void unassignPrivateIpAddresses(UnassignPrivateIpAddressesRequest request) {
        NetworkInterface nic = find(request.getNetworkInterfaceId());
        List<NetworkInterfacePrivateIpAddress> removed = new ArrayList<NetworkInterfacePrivateIpAddress>();
        for (String address : request.getPrivateIpAddresses()) {
            NetworkInterfacePrivateIpAddress secondary = secondary(nic, address);
            if (secondary == null) {
                throw State.error("InvalidParameterValue", "Some of the specified addresses are not assigned to interface "
                        + nic.getNetworkInterfaceId());
            }
            removed.add(secondary);
        }
        nic.getPrivateIpAddresses().removeAll(removed);
    }

    private NetworkInterface find(String nicId) {
        NetworkInterface nic = state.networkInterfaces.get(nicId);
        if (nic == null) {
            throw State.error("InvalidNetworkInterfaceID.NotFound", "The networkInterface ID '" + nicId + "' does not exist");
        }
        return nic;
    }

    /** The groups of those ids, which must be of the VPC; none given is the VPC's default group. */
    private List<GroupIdentifier> groups(List<String> groupIds, String vpcId) {
        List<GroupIdentifier> groups = new ArrayList<GroupIdentifier>();
        for (SecurityGroup group : state.securityGroups.values()) {
            if (groupIds == null || groupIds.isEmpty() ? group.getGroupName().equals("default")
                    && Objects.equals(group.getVpcId(), vpcId) : groupIds.contains(group.getGroupId())) {
                groups.add(new GroupIdentifier().withGroupId(group.getGroupId()).withGroupName(group.getGroupName()));
            }
        }
        for (String groupId : groupIds == null ? new ArrayList<String>() : groupIds) {
            SecurityGroup group = state.group(g -> g.getGroupId().equals(groupId), groupId);
            if (!Objects.equals(group.getVpcId(), vpcId)) {
                throw State.error("InvalidParameterValue", "Security group " + groupId + " does not belong to VPC " + vpcId);
            }
        }
        return groups;
    }

    /** The secondary addresses given, then as many more as the count asks for. */
    private void addSecondary(NetworkInterface nic, Subnet subnet, List<String> addresses, Integer count,
            boolean allowReassignment) {
        for (String address : addresses == null ? new ArrayList<String>() : addresses) {
            add(nic, subnet, address, allowReassignment);
        }
        for (int i = 0; count != null && i < count; i++) {
            add(nic, subnet, null, false);
        }
    }

    /**
     * Adds the address (the lowest free one when null) to the interface, primary when it is the
     * first. A secondary address of another interface moves here with allowReassignment.
     */
    private void add(NetworkInterface nic, Subnet subnet, String address, boolean allowReassignment) {
        long[] range = State.addressRange(subnet);
        if (address == null) {
            address = state.freeAddress(subnet, nic);
        } else if (State.number(address) < range[0] || State.number(address) > range[1]) {
            throw State.error("InvalidParameterValue", "Address " + address + " does not fall within the subnet's address range");
        } else {
            Object holder = state.holder(subnet, address, nic);
            NetworkInterfacePrivateIpAddress moved = holder instanceof NetworkInterface && allowReassignment
                    ? secondary((NetworkInterface) holder, address) : null;
            if (moved != null) {
                ((NetworkInterface) holder).getPrivateIpAddresses().remove(moved);
            } else if (holder != null) {
                throw State.error("InvalidIPAddress.InUse", "Address " + address + " is in use.");
            }
        }
        nic.getPrivateIpAddresses().add(new NetworkInterfacePrivateIpAddress().withPrivateIpAddress(address)
                .withPrivateDnsName("ip-" + address.replace('.', '-') + ".ec2.internal")
                .withPrimary(nic.getPrivateIpAddresses().isEmpty()));
    }

    private static NetworkInterfacePrivateIpAddress secondary(NetworkInterface nic, String address) {
        for (NetworkInterfacePrivateIpAddress held : nic.getPrivateIpAddresses()) {
            if (!held.getPrimary() && held.getPrivateIpAddress().equals(address)) {
                return held;
            }
        }
        return null;
    }

    private static RuntimeException unknownAttribute(String attribute) {
        return State.error("InvalidParameterValue", "Value (" + attribute + ") for parameter attribute is invalid. Unknown attribute.");
    }

}
