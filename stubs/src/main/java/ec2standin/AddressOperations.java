// Part of the EC2 stand-in server (see README.md, "Stand-ins"): elastic IP addresses. An address
// is the lowest free one of the data file's range; a vpc address also has an allocation id, and
// each of its associations an association id. Associating a vpc address with an instance goes to
// the instance's interface at device index 0 when it has one; an association with an interface
// shows on the interface's private address.
package ec2standin;

import com.amazonaws.services.ec2.model.Address;
import com.amazonaws.services.ec2.model.AllocateAddressRequest;
import com.amazonaws.services.ec2.model.AllocateAddressResult;
import com.amazonaws.services.ec2.model.AssociateAddressRequest;
import com.amazonaws.services.ec2.model.AssociateAddressResult;
import com.amazonaws.services.ec2.model.DescribeAddressesRequest;
import com.amazonaws.services.ec2.model.DescribeAddressesResult;
import com.amazonaws.services.ec2.model.DisassociateAddressRequest;
import com.amazonaws.services.ec2.model.NetworkInterface;
import com.amazonaws.services.ec2.model.NetworkInterfaceAssociation;
import com.amazonaws.services.ec2.model.NetworkInterfacePrivateIpAddress;
import com.amazonaws.services.ec2.model.ReleaseAddressRequest;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddressOperations {
    private final State state;
    /** The allocated addresses, by public IP. */
    private final Map<String, Address> addresses = new LinkedHashMap<String, Address>();

    AddressOperations(State state) {
        this.state = state;
    }

    public AllocateAddressResult allocateAddress(AllocateAddressRequest request) {
        String domain = request.getDomain() == null ? "standard" : request.getDomain();
        if (!domain.equals("standard") && !domain.equals("vpc")) {
            throw State.error("InvalidParameterValue", "Invalid value '" + domain + "' for domain.");
        }
        String[] range = state.data.rows("address-range").get(0);
        String publicIp = null;
        // Takes the lowest free address of the range, one after another, while EC2 hands out a
        // public address from its own pool and promises no such order.
        for (long ip = State.number(range[0]); publicIp == null; ip++) {
            if (ip > State.number(range[1])) {
                throw State.error("AddressLimitExceeded", "The maximum number of addresses has been reached.");
            }
            if (!addresses.containsKey(State.address(ip))) {
                publicIp = State.address(ip);
            }
        }
        Address address = new Address().withPublicIp(publicIp).withDomain(domain)
                .withAllocationId(domain.equals("vpc") ? state.newId("eipalloc") : null);
        addresses.put(publicIp, address);
        return new AllocateAddressResult().withPublicIp(publicIp).withDomain(domain)
                .withAllocationId(address.getAllocationId());
    }

    /** A vpc address must not be associated; a standard one is disassociated first. */
    public void releaseAddress(ReleaseAddressRequest request) {
        follow();
        Address address = find(request.getPublicIp(), request.getAllocationId());
        if (address.getAssociationId() != null) {
            throw State.error("InvalidIPAddress.InUse", "Address '" + address.getPublicIp() + "' is in use.");
        }
        disassociate(address);
        addresses.remove(address.getPublicIp());
        if (address.getAllocationId() != null) {
            state.forget(address.getAllocationId());
        }
    }

    public DescribeAddressesResult describeAddresses(DescribeAddressesRequest request) {
        follow();
        return new DescribeAddressesResult().withAddresses(State.select(State.select(addresses.values(), "publicIp",
                request.getPublicIps(), null, "InvalidAddress.NotFound", "Address '%s' not found."), "allocationId",
                request.getAllocationIds(), request.getFilters(), "InvalidAllocationID.NotFound",
                "The allocation ID '%s' does not exist"));
    }

    /**
     * Associates the address (by allocation id, else by public IP) with the instance or interface
     * given. An associated address moves only with allowReassociation, or when it is a standard one.
     */
    public AssociateAddressResult associateAddress(AssociateAddressRequest request) {
        follow();
        Address address = find(request.getPublicIp(), request.getAllocationId());
        String instanceId = request.getInstanceId();
        NetworkInterface nic = null;
        if (request.getNetworkInterfaceId() != null) {
            nic = state.networkInterfaces.get(request.getNetworkInterfaceId());
            if (nic == null) {
                throw State.error("InvalidNetworkInterfaceID.NotFound", "The networkInterface ID '"
                        + request.getNetworkInterfaceId() + "' does not exist");
            }
            instanceId = nic.getAttachment() == null ? null : nic.getAttachment().getInstanceId();
        } else if (instanceId == null) {
            throw State.error("MissingParameter", "Either instance ID or network interface id must be specified");
        } else if (!state.instances.containsKey(instanceId)) {
            throw State.error("InvalidInstanceID.NotFound", "The instance ID '" + instanceId + "' does not exist");
        } else if (address.getDomain().equals("vpc")) {
            for (NetworkInterface attached : state.networkInterfaces.values()) {
                if (attached.getAttachment() != null && instanceId.equals(attached.getAttachment().getInstanceId())
                        && attached.getAttachment().getDeviceIndex() == 0) {
                    nic = attached;
                }
            }
        }
        if (address.getAssociationId() != null && !Boolean.TRUE.equals(request.getAllowReassociation())) {
            throw State.error("Resource.AlreadyAssociated", "resource " + address.getAllocationId()
                    + " is already associated with associate-id " + address.getAssociationId());
        }
        disassociate(address);
        String associationId = address.getDomain().equals("vpc") ? state.newId("eipassoc") : null;
        String privateIp = request.getPrivateIpAddress();
        if (nic != null) {
            NetworkInterfacePrivateIpAddress target = null;
            for (NetworkInterfacePrivateIpAddress privateAddress : nic.getPrivateIpAddresses()) {
                if (privateIp == null ? privateAddress.getPrimary() : privateIp.equals(privateAddress.getPrivateIpAddress())) {
                    target = privateAddress;
                }
            }
            if (target == null) {
                throw State.error("InvalidParameterValue", "The private IP address " + privateIp
                        + " is not assigned to interface " + nic.getNetworkInterfaceId());
            }
            privateIp = target.getPrivateIpAddress();
            target.withAssociation(new NetworkInterfaceAssociation().withPublicIp(address.getPublicIp())
                    .withIpOwnerId(state.accountId).withAllocationId(address.getAllocationId())
                    .withAssociationId(associationId));
        }
        address.withInstanceId(instanceId).withNetworkInterfaceId(nic == null ? null : nic.getNetworkInterfaceId())
                .withPrivateIpAddress(privateIp).withAssociationId(associationId);
        return new AssociateAddressResult().withAssociationId(address.getAssociationId());
    }

    /** A standard address by its public IP, a vpc one by its association id. */
    public void disassociateAddress(DisassociateAddressRequest request) {
        follow();
        if (request.getAssociationId() == null) {
            disassociate(find(request.getPublicIp(), null));
            return;
        }
        for (Address address : addresses.values()) {
            if (request.getAssociationId().equals(address.getAssociationId())) {
                disassociate(address);
                return;
            }
        }
        throw State.error("InvalidAssociationID.NotFound", "The association ID '" + request.getAssociationId()
                + "' does not exist");
    }

    /**
     * An address associated with an interface is with the instance the interface is attached to
     * now; the association ends with the interface.
     */
    private void follow() {
        for (Address address : addresses.values()) {
            if (address.getNetworkInterfaceId() != null) {
                NetworkInterface nic = state.networkInterfaces.get(address.getNetworkInterfaceId());
                if (nic == null) {
                    state.forget(address.getAssociationId());
                    address.withInstanceId(null).withNetworkInterfaceId(null).withPrivateIpAddress(null)
                            .withAssociationId(null);
                } else {
                    address.withInstanceId(nic.getAttachment() == null ? null : nic.getAttachment().getInstanceId());
                }
            }
        }
    }

    private void disassociate(Address address) {
        NetworkInterfaceAssociation association = association(address);
        if (association != null) {
            for (NetworkInterfacePrivateIpAddress privateAddress : state.networkInterfaces
                    .get(address.getNetworkInterfaceId()).getPrivateIpAddresses()) {
                if (privateAddress.getAssociation() == association) {
                    privateAddress.withAssociation(null);
                }
            }
        }
        if (address.getAssociationId() != null) {
            state.forget(address.getAssociationId());
        }
        address.withInstanceId(null).withNetworkInterfaceId(null).withPrivateIpAddress(null).withAssociationId(null);
    }

    /** The association the address has on its interface's private address; null when none. */
    private NetworkInterfaceAssociation association(Address address) {
        NetworkInterface nic = address.getNetworkInterfaceId() == null ? null
                : state.networkInterfaces.get(address.getNetworkInterfaceId());
        if (nic != null) {
            for (NetworkInterfacePrivateIpAddress privateAddress : nic.getPrivateIpAddresses()) {
                if (privateAddress.getPrivateIpAddress().equals(address.getPrivateIpAddress())
                        && privateAddress.getAssociation() != null
                        && address.getPublicIp().equals(privateAddress.getAssociation().getPublicIp())) {
                    return privateAddress.getAssociation();
                }
            }
        }
        return null;
    }

    private Address find(String publicIp, String allocationId) {
        for (Address address : addresses.values()) {
            if (allocationId != null ? allocationId.equals(address.getAllocationId()) : address.getPublicIp().equals(publicIp)) {
                return address;
            }
        }
        if (allocationId != null) {
            throw State.error("InvalidAllocationID.NotFound", "The allocation ID '" + allocationId + "' does not exist");
        }
        throw State.error("InvalidAddress.NotFound", "Address '" + publicIp + "' not found.");
    }
}
