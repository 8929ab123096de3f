// Part of the EC2 stand-in server (see README.md, "Stand-ins"): instances, their attributes, status and monitoring.
// A state change takes effect at once: the answer to Run, Stop, Start and Terminate shows the state
// passed through (pending, stopping, shutting-down), every later request the state reached.
package ec2standin;

import com.amazonaws.services.ec2.model.BlockDeviceMapping;
import com.amazonaws.services.ec2.model.DescribeInstanceAttributeRequest;
import com.amazonaws.services.ec2.model.DescribeInstanceAttributeResult;
import com.amazonaws.services.ec2.model.DescribeInstanceStatusRequest;
import com.amazonaws.services.ec2.model.DescribeInstanceStatusResult;
import com.amazonaws.services.ec2.model.DescribeInstancesRequest;
import com.amazonaws.services.ec2.model.DescribeInstancesResult;
import com.amazonaws.services.ec2.model.EbsInstanceBlockDevice;
import com.amazonaws.services.ec2.model.GetConsoleOutputRequest;
import com.amazonaws.services.ec2.model.GetConsoleOutputResult;
import com.amazonaws.services.ec2.model.GetPasswordDataRequest;
import com.amazonaws.services.ec2.model.GetPasswordDataResult;
import com.amazonaws.services.ec2.model.GroupIdentifier;
import com.amazonaws.services.ec2.model.IamInstanceProfile;
import com.amazonaws.services.ec2.model.Image;
import com.amazonaws.services.ec2.model.Instance;
import com.amazonaws.services.ec2.model.InstanceAttribute;
import com.amazonaws.services.ec2.model.InstanceBlockDeviceMapping;
import com.amazonaws.services.ec2.model.InstanceBlockDeviceMappingSpecification;
import com.amazonaws.services.ec2.model.InstanceMonitoring;
import com.amazonaws.services.ec2.model.InstanceNetworkInterface;
import com.amazonaws.services.ec2.model.InstanceNetworkInterfaceAssociation;
import com.amazonaws.services.ec2.model.InstanceNetworkInterfaceAttachment;
import com.amazonaws.services.ec2.model.InstanceNetworkInterfaceSpecification;
import com.amazonaws.services.ec2.model.InstancePrivateIpAddress;
import com.amazonaws.services.ec2.model.InstanceState;
import com.amazonaws.services.ec2.model.InstanceStateChange;
import com.amazonaws.services.ec2.model.InstanceStatus;
import com.amazonaws.services.ec2.model.InstanceStatusDetails;
import com.amazonaws.services.ec2.model.InstanceStatusEvent;
import com.amazonaws.services.ec2.model.InstanceStatusSummary;
import com.amazonaws.services.ec2.model.ModifyInstanceAttributeRequest;
import com.amazonaws.services.ec2.model.Monitoring;
import com.amazonaws.services.ec2.model.MonitorInstancesRequest;
import com.amazonaws.services.ec2.model.MonitorInstancesResult;
import com.amazonaws.services.ec2.model.NetworkInterface;
import com.amazonaws.services.ec2.model.NetworkInterfaceAssociation;
import com.amazonaws.services.ec2.model.NetworkInterfaceAttachment;
import com.amazonaws.services.ec2.model.NetworkInterfacePrivateIpAddress;
import com.amazonaws.services.ec2.model.Placement;
import com.amazonaws.services.ec2.model.RebootInstancesRequest;
import com.amazonaws.services.ec2.model.ReportInstanceStatusRequest;
import com.amazonaws.services.ec2.model.Reservation;
import com.amazonaws.services.ec2.model.ResetInstanceAttributeRequest;
import com.amazonaws.services.ec2.model.RunInstancesRequest;
import com.amazonaws.services.ec2.model.RunInstancesResult;
import com.amazonaws.services.ec2.model.SecurityGroup;
import com.amazonaws.services.ec2.model.StartInstancesRequest;
import com.amazonaws.services.ec2.model.StartInstancesResult;
import com.amazonaws.services.ec2.model.StopInstancesRequest;
import com.amazonaws.services.ec2.model.StopInstancesResult;
import com.amazonaws.services.ec2.model.Subnet;
import com.amazonaws.services.ec2.model.TerminateInstancesRequest;
import com.amazonaws.services.ec2.model.TerminateInstancesResult;
import com.amazonaws.services.ec2.model.UnmonitorInstancesRequest;
import com.amazonaws.services.ec2.model.UnmonitorInstancesResult;
import com.amazonaws.services.ec2.model.Volume;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.crypto.Cipher;

/**
 * Keeps instances and their reservations in memory beside the shared State and answers the EC2
 * instance calls from them, with no machine behind any instance; addresses come from counters,
 * console text is built at launch, and status events come from the data file.
 */
public class InstanceOperations {
    private static final String[] FILTER_ALIASES = { "instance-state-name", "state.name", "instance-state-code",
            "state.code", "availability-zone", "placement.availabilityZone", "group-id", "securityGroups.groupId",
            "group-name", "securityGroups.groupName", "dns-name", "publicDnsName", "ip-address", "publicIpAddress",
            "monitoring-state", "monitoring.state", "tenancy", "placement.tenancy", "placement-group-name",
            "placement.groupName", "launch-index", "amiLaunchIndex" };
    private static final String[] STATUS_FILTER_ALIASES = { "instance-state-name", "instanceState.name",
            "instance-state-code", "instanceState.code", "event.code", "events.code" };

    private final State state;
    /** The reservations by id, holding the same Instance objects as the shared store. */
    private final Map<String, Reservation> reservations = new LinkedHashMap<String, Reservation>();
    /** What the service keeps of an instance beside the Instance bean, by instance id. */
    private final Map<String, Details> details = new LinkedHashMap<String, Details>();
    private final SecureRandom random = new SecureRandom();
    private int hosts = 0;
    private int publicHosts = 0;

    private static class Details {
        String userData;
        Boolean disableApiTermination;
        String shutdownBehavior;
        String consoleOutput;
        String passwordData;
    }

    InstanceOperations(State state) {
        this.state = state;
    }

    public RunInstancesResult runInstances(RunInstancesRequest request) {
        if (request.getClientToken() != null) {
            for (Reservation reservation : reservations.values()) {
                // A repeated client token returns the stored reservation whatever the other
                // parameters say, showing its instances in their current state; EC2 instead fails
                // with IdempotentParameterMismatch when the parameters differ from the first call.
                if (request.getClientToken().equals(reservation.getInstances().get(0).getClientToken())) {
                    return new RunInstancesResult().withReservation(reservation);
                }
            }
        }
        Image image = state.image(request.getImageId());
        if (request.getKeyName() != null && !state.publicKeys.containsKey(request.getKeyName())) {
            throw State.error("InvalidKeyPair.NotFound", "The key pair '" + request.getKeyName() + "' does not exist");
        }
        // The first network interface given at launch carries the subnet, address and groups.
        String subnetId = request.getSubnetId();
        String privateIp = request.getPrivateIpAddress();
        List<String> groupIds = request.getSecurityGroupIds();
        boolean publicIp = true;
        if (request.getNetworkInterfaces() != null && !request.getNetworkInterfaces().isEmpty()) {
            InstanceNetworkInterfaceSpecification nic = request.getNetworkInterfaces().get(0);
            subnetId = nic.getSubnetId() != null ? nic.getSubnetId() : subnetId;
            privateIp = nic.getPrivateIpAddress() != null ? nic.getPrivateIpAddress() : privateIp;
            groupIds = nic.getGroups() != null ? nic.getGroups() : groupIds;
            publicIp = Boolean.TRUE.equals(nic.getAssociatePublicIpAddress());
        }
        Placement placement = request.getPlacement() != null ? request.getPlacement() : new Placement();
        String zone = placement.getAvailabilityZone();
        String vpcId = null;
        if (subnetId != null) {
            Subnet subnet = state.subnet(subnetId);
            vpcId = subnet.getVpcId();
            zone = subnet.getAvailabilityZone();
            // A launch into a subnet gets a public address here only when a network interface asks
            // for one; EC2 also assigns one when the subnet has MapPublicIpOnLaunch set, as
            // default subnets do.
            publicIp = publicIp && request.getNetworkInterfaces() != null;
        } else if (zone == null) {
            zone = state.data.rows("zone").get(0)[0];
        } else {
            state.zone(zone);
        }
        List<GroupIdentifier> groups = groups(request.getSecurityGroups(), groupIds, vpcId, subnetId);

        Reservation reservation = new Reservation().withReservationId(state.newId("r")).withOwnerId(state.accountId)
                .withGroups(groups).withInstances(new ArrayList<Instance>());
        Date now = new Date();
        for (int i = 0; i < request.getMaxCount(); i++) {
            String instanceId = state.newId("i");
            String address = privateIp != null && i == 0 ? privateIp
                    : subnetId != null ? state.freeAddress(state.subnet(subnetId), null) : "10.1.0." + (4 + hosts++ % 250);
            List<InstanceBlockDeviceMapping> devices = new ArrayList<InstanceBlockDeviceMapping>();
            if ("ebs".equals(image.getRootDeviceType())) {
                devices.add(device(image.getRootDeviceName(), now, true));
            }
            if (request.getBlockDeviceMappings() != null) {
                for (BlockDeviceMapping mapping : request.getBlockDeviceMappings()) {
                    if (mapping.getEbs() != null) {
                        devices.removeIf(d -> d.getDeviceName().equals(mapping.getDeviceName()));
                        devices.add(device(mapping.getDeviceName(), now,
                                !Boolean.FALSE.equals(mapping.getEbs().getDeleteOnTermination())));
                    }
                }
            }
            Instance instance = new Instance().withInstanceId(instanceId).withImageId(image.getImageId())
                    .withState(state("running")).withPrivateIpAddress(address)
                    .withPrivateDnsName("ip-" + address.replace('.', '-') + ".ec2.internal").withKeyName(request.getKeyName())
                    .withAmiLaunchIndex(i).withInstanceType(request.getInstanceType() != null ? request.getInstanceType() : "m1.small")
                    .withLaunchTime(now).withPlacement(new Placement().withAvailabilityZone(zone)
                            .withGroupName(placement.getGroupName())
                            .withTenancy(placement.getTenancy() != null ? placement.getTenancy() : "default"))
                    .withKernelId(request.getKernelId() != null ? request.getKernelId() : image.getKernelId())
                    .withRamdiskId(request.getRamdiskId()).withPlatform(image.getPlatform())
                    .withMonitoring(new Monitoring().withState(Boolean.TRUE.equals(request.getMonitoring()) ? "enabled" : "disabled"))
                    .withSubnetId(subnetId).withVpcId(vpcId).withArchitecture(image.getArchitecture())
                    .withRootDeviceType(image.getRootDeviceType()).withRootDeviceName(image.getRootDeviceName())
                    .withBlockDeviceMappings(devices).withVirtualizationType(image.getKernelId() != null ? "paravirtual" : "hvm")
                    .withHypervisor("xen").withClientToken(request.getClientToken()).withSecurityGroups(groups)
                    .withSourceDestCheck(vpcId != null ? true : null)
                    .withEbsOptimized(Boolean.TRUE.equals(request.getEbsOptimized()));
            if (publicIp) {
                assignPublicAddress(instance);
            }
            if (vpcId != null) {
                // The instance's primary network interface, device 0, with its addresses: stored among
                // the network interfaces, attached to the instance, and shown on the instance.
                String nicId = state.newId("eni");
                NetworkInterface nic = new NetworkInterface().withNetworkInterfaceId(nicId)
                        .withSubnetId(subnetId).withVpcId(vpcId).withAvailabilityZone(zone).withDescription("")
                        .withOwnerId(state.accountId).withStatus("in-use").withPrivateIpAddress(address)
                        .withPrivateDnsName(instance.getPrivateDnsName()).withSourceDestCheck(true).withGroups(groups)
                        .withAttachment(new NetworkInterfaceAttachment().withAttachmentId(state.newId("eni-attach"))
                                .withInstanceId(instanceId).withDeviceIndex(0).withStatus("attached").withAttachTime(now)
                                .withDeleteOnTermination(true))
                        .withPrivateIpAddresses(new ArrayList<NetworkInterfacePrivateIpAddress>(Arrays.asList(
                                new NetworkInterfacePrivateIpAddress().withPrivateIpAddress(address)
                                        .withPrivateDnsName(instance.getPrivateDnsName()).withPrimary(true)
                                        .withAssociation(publicIp ? new NetworkInterfaceAssociation()
                                                .withPublicIp(instance.getPublicIpAddress())
                                                .withPublicDnsName(instance.getPublicDnsName()).withIpOwnerId("amazon") : null))));
                state.networkInterfaces.put(nicId, nic);
                instance.withNetworkInterfaces(Arrays.asList(instanceInterface(nic)));
            }
            if (request.getIamInstanceProfile() != null) {
                instance.withIamInstanceProfile(new IamInstanceProfile().withArn(request.getIamInstanceProfile().getArn() != null
                        ? request.getIamInstanceProfile().getArn()
                        : "arn:aws:iam::" + state.accountId + ":instance-profile/" + request.getIamInstanceProfile().getName()));
            }
            Details kept = new Details();
            kept.userData = request.getUserData();
            kept.disableApiTermination = Boolean.TRUE.equals(request.getDisableApiTermination());
            kept.shutdownBehavior = request.getInstanceInitiatedShutdownBehavior() != null
                    ? request.getInstanceInitiatedShutdownBehavior() : "stop";
            // The console text is made up from the launch values and is there from the start; EC2
            // returns the instance's real boot output, which can be empty for the first minutes
            // after launch.
            kept.consoleOutput = Base64.getEncoder().encodeToString(("Booting instance " + instanceId + " from image "
                    + image.getImageId() + " (" + image.getName() + ")\nInstance type: " + instance.getInstanceType()
                    + ", zone: " + zone + "\nPrivate address: " + address + "\n" + instanceId + " login: \n")
                    .getBytes(StandardCharsets.UTF_8));
            // Every instance launched with a key pair gets password data here, whatever its
            // platform; EC2 generates it only for Windows instances, and only some minutes after
            // launch.
            kept.passwordData = request.getKeyName() == null ? "" : password(request.getKeyName());
            details.put(instanceId, kept);
            state.instances.put(instanceId, instance);
            reservation.getInstances().add(instance);
        }
        reservations.put(reservation.getReservationId(), reservation);
        Reservation answer = copy(reservation);
        for (Instance instance : answer.getInstances()) {
            instance.withState(state("pending"));
        }
        return new RunInstancesResult().withReservation(answer);
    }

    /** A network interface as its instance shows it. */
    private static InstanceNetworkInterface instanceInterface(NetworkInterface nic) {
        List<InstancePrivateIpAddress> addresses = new ArrayList<InstancePrivateIpAddress>();
        for (NetworkInterfacePrivateIpAddress held : nic.getPrivateIpAddresses()) {
            NetworkInterfaceAssociation association = held.getAssociation();
            addresses.add(new InstancePrivateIpAddress().withPrivateIpAddress(held.getPrivateIpAddress())
                    .withPrivateDnsName(held.getPrivateDnsName()).withPrimary(held.getPrimary())
                    .withAssociation(association == null ? null : new InstanceNetworkInterfaceAssociation()
                            .withPublicIp(association.getPublicIp()).withPublicDnsName(association.getPublicDnsName())
                            .withIpOwnerId(association.getIpOwnerId())));
        }
        NetworkInterfaceAttachment attachment = nic.getAttachment();
        return new InstanceNetworkInterface().withNetworkInterfaceId(nic.getNetworkInterfaceId())
                .withSubnetId(nic.getSubnetId()).withVpcId(nic.getVpcId()).withOwnerId(nic.getOwnerId())
                .withStatus(nic.getStatus()).withPrivateIpAddress(nic.getPrivateIpAddress())
                .withPrivateDnsName(nic.getPrivateDnsName()).withSourceDestCheck(nic.getSourceDestCheck())
                .withGroups(nic.getGroups())
                .withAttachment(new InstanceNetworkInterfaceAttachment().withAttachmentId(attachment.getAttachmentId())
                        .withDeviceIndex(attachment.getDeviceIndex()).withStatus(attachment.getStatus())
                        .withAttachTime(attachment.getAttachTime()).withDeleteOnTermination(attachment.getDeleteOnTermination()))
                .withPrivateIpAddresses(addresses);
    }

    /**
     * The groups named (by name or id) for an instance of that VPC (none for EC2-Classic); none
     * named is the network's default group.
     */
    private List<GroupIdentifier> groups(List<String> names, List<String> ids, String vpcId, String subnetId) {
        List<SecurityGroup> found = new ArrayList<SecurityGroup>();
        for (String name : names != null ? names : new ArrayList<String>()) {
            found.add(state.group(g -> g.getGroupName().equals(name) && Objects.equals(g.getVpcId(), vpcId), name));
        }
        for (String id : ids != null ? ids : new ArrayList<String>()) {
            SecurityGroup group = state.group(g -> g.getGroupId().equals(id), id);
            if (!Objects.equals(group.getVpcId(), vpcId)) {
                throw State.error("InvalidParameter", "Security group " + id + " and subnet " + subnetId
                        + " belong to different networks.");
            }
            found.add(group);
        }
        if (found.isEmpty()) {
            for (SecurityGroup group : state.securityGroups.values()) {
                if (group.getGroupName().equals("default") && Objects.equals(group.getVpcId(), vpcId)) {
                    found.add(group);
                }
            }
        }
        List<GroupIdentifier> groups = new ArrayList<GroupIdentifier>();
        for (SecurityGroup group : found) {
            groups.add(new GroupIdentifier().withGroupId(group.getGroupId()).withGroupName(group.getGroupName()));
        }
        return groups;
    }

    /** An EBS volume made for the instance at launch, attached at that device. */
    private InstanceBlockDeviceMapping device(String deviceName, Date now, boolean deleteOnTermination) {
        // The volume id is not entered among the stored volumes, so the stored volumes never list
        // the volumes made at launch; EC2 lists the volumes it creates for an instance at launch.
        return new InstanceBlockDeviceMapping().withDeviceName(deviceName).withEbs(new EbsInstanceBlockDevice()
                .withVolumeId(state.newId("vol")).withStatus("attached").withAttachTime(now)
                .withDeleteOnTermination(deleteOnTermination));
    }

    private void assignPublicAddress(Instance instance) {
        int host = publicHosts++;
        String address = "54.210." + (host / 250 % 250) + "." + (4 + host % 250);
        // The name always has the us-east-1 form, whatever the zone; EC2 uses region-specific
        // public DNS names in other regions.
        instance.withPublicIpAddress(address).withPublicDnsName("ec2-" + address.replace('.', '-') + ".compute-1.amazonaws.com");
    }

    /** A fresh password, encrypted with the key pair's public key (RSA, PKCS#1 v1.5), Base64. */
    private String password(String keyName) {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            password.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, state.publicKeys.get(keyName));
            return Base64.getEncoder().encodeToString(cipher.doFinal(password.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy of the answer, so that changing it leaves the stored objects alone. */
    @SuppressWarnings("unchecked")
    private static <T> T copy(T object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(object);
            }
            return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static InstanceState state(String name) {
        int code = Arrays.asList("pending", "running", "shutting-down", "terminated", "stopping", "stopped").indexOf(name);
        return new InstanceState().withCode(code * 16).withName(name);
    }

    public DescribeInstancesResult describeInstances(DescribeInstancesRequest request) {
        for (Instance instance : state.instances.values()) {
            instance.withTags(state.tagList(instance.getInstanceId()));
        }
        List<Instance> chosen = State.select(state.instances.values(), "instanceId", request.getInstanceIds(),
                request.getFilters(), "InvalidInstanceID.NotFound", "The instance ID '%s' does not exist", FILTER_ALIASES);
        List<Reservation> answer = new ArrayList<Reservation>();
        for (Reservation reservation : reservations.values()) {
            List<Instance> instances = new ArrayList<Instance>(reservation.getInstances());
            instances.retainAll(chosen);
            if (!instances.isEmpty()) {
                answer.add(new Reservation().withReservationId(reservation.getReservationId())
                        .withOwnerId(reservation.getOwnerId()).withGroups(reservation.getGroups()).withInstances(instances));
            }
        }
        return new DescribeInstancesResult().withReservations(answer);
    }

    /** The instances of those ids, each of which must exist. */
    private List<Instance> find(List<String> instanceIds) {
        return State.select(state.instances.values(), "instanceId", instanceIds, null, "InvalidInstanceID.NotFound",
                "The instance ID '%s' does not exist");
    }

    private Instance find(String instanceId) {
        return find(Arrays.asList(instanceId)).get(0);
    }

    /** Moves the instance to the state reached; the answer shows the state passed through. */
    private static InstanceStateChange change(Instance instance, String passing, String reached) {
        InstanceStateChange change = new InstanceStateChange().withInstanceId(instance.getInstanceId())
                .withPreviousState(instance.getState()).withCurrentState(state(passing));
        instance.withState(state(reached));
        return change;
    }

    private static boolean is(Instance instance, String stateName) {
        return instance.getState().getName().equals(stateName);
    }

    /** Only an instance with an EBS root device can be stopped; a stopped one stays stopped. */
    public StopInstancesResult stopInstances(StopInstancesRequest request) {
        List<Instance> instances = find(request.getInstanceIds());
        for (Instance instance : instances) {
            if (is(instance, "terminated")) {
                throw State.error("IncorrectInstanceState", "The instance '" + instance.getInstanceId()
                        + "' is not in a state from which it can be stopped.");
            }
            if (!"ebs".equals(instance.getRootDeviceType())) {
                throw State.error("UnsupportedOperation", "The instance '" + instance.getInstanceId()
                        + "' does not have an 'ebs' root device type and cannot be stopped.");
            }
        }
        List<InstanceStateChange> changes = new ArrayList<InstanceStateChange>();
        for (Instance instance : instances) {
            changes.add(change(instance, is(instance, "stopped") ? "stopped" : "stopping", "stopped"));
            // An instance in a VPC keeps its public address across a stop here; EC2 releases an
            // automatically assigned public address on stop in a VPC too, and gives a new one on
            // start.
            if (instance.getVpcId() == null) {
                instance.withPublicIpAddress(null).withPublicDnsName(null);
            }
        }
        return new StopInstancesResult().withStoppingInstances(changes);
    }

    /** A stopped instance starts again; one in EC2-Classic gets a new public address. */
    public StartInstancesResult startInstances(StartInstancesRequest request) {
        List<Instance> instances = find(request.getInstanceIds());
        for (Instance instance : instances) {
            if (!is(instance, "stopped") && !is(instance, "running")) {
                throw State.error("IncorrectInstanceState", "The instance '" + instance.getInstanceId()
                        + "' is not in a state from which it can be started.");
            }
        }
        List<InstanceStateChange> changes = new ArrayList<InstanceStateChange>();
        for (Instance instance : instances) {
            if (is(instance, "stopped") && instance.getVpcId() == null) {
                assignPublicAddress(instance);
            }
            changes.add(change(instance, is(instance, "running") ? "running" : "pending", "running"));
        }
        return new StartInstancesResult().withStartingInstances(changes);
    }

    /** Not an instance whose attribute disableApiTermination is set. */
    public TerminateInstancesResult terminateInstances(TerminateInstancesRequest request) {
        List<Instance> instances = find(request.getInstanceIds());
        for (Instance instance : instances) {
            if (details.get(instance.getInstanceId()).disableApiTermination) {
                throw State.error("OperationNotPermitted", "The instance '" + instance.getInstanceId()
                        + "' may not be terminated. Modify its 'disableApiTermination' instance attribute and try again.");
            }
        }
        List<InstanceStateChange> changes = new ArrayList<InstanceStateChange>();
        for (Instance instance : instances) {
            changes.add(change(instance, is(instance, "terminated") ? "terminated" : "shutting-down", "terminated"));
            instance.withPublicIpAddress(null).withPublicDnsName(null).withPrivateDnsName(null)
                    .withNetworkInterfaces(instance.getVpcId() == null ? null : new ArrayList<InstanceNetworkInterface>());
            // The volumes and network interfaces attached to it are free again.
            for (Volume volume : state.volumes.values()) {
                // Each attached volume becomes available again here, including those with
                // deleteOnTermination set; EC2 deletes the volumes that have that flag set when
                // the instance terminates.
                if (volume.getAttachments().removeIf(a -> a.getInstanceId().equals(instance.getInstanceId()))) {
                    volume.withState("available");
                }
            }
            for (NetworkInterface nic : state.networkInterfaces.values()) {
                if (nic.getAttachment() != null && instance.getInstanceId().equals(nic.getAttachment().getInstanceId())) {
                    // The primary interface, made with deleteOnTermination true, stays stored as
                    // available here; EC2 deletes an interface whose attachment has that flag set
                    // when the instance terminates.
                    nic.withStatus("available").withAttachment(null);
                }
            }
        }
        return new TerminateInstancesResult().withTerminatingInstances(changes);
    }

    public void rebootInstances(RebootInstancesRequest request) {
        // Apart from this check nothing happens to the instance here; EC2 queues a real reboot of
        // each instance.
        for (Instance instance : find(request.getInstanceIds())) {
            if (is(instance, "terminated")) {
                throw State.error("IncorrectInstanceState", "The instance '" + instance.getInstanceId()
                        + "' is not in a state from which it can be rebooted.");
            }
        }
    }

    public GetConsoleOutputResult getConsoleOutput(GetConsoleOutputRequest request) {
        Instance instance = find(request.getInstanceId());
        return new GetConsoleOutputResult().withInstanceId(instance.getInstanceId()).withTimestamp(instance.getLaunchTime())
                .withOutput(details.get(instance.getInstanceId()).consoleOutput);
    }

    /** Empty for an instance launched without a key pair. */
    public GetPasswordDataResult getPasswordData(GetPasswordDataRequest request) {
        Instance instance = find(request.getInstanceId());
        return new GetPasswordDataResult().withInstanceId(instance.getInstanceId()).withTimestamp(instance.getLaunchTime())
                .withPasswordData(details.get(instance.getInstanceId()).passwordData);
    }

    public DescribeInstanceAttributeResult describeInstanceAttribute(DescribeInstanceAttributeRequest request) {
        Instance instance = find(request.getInstanceId());
        Details kept = details.get(instance.getInstanceId());
        InstanceAttribute attribute = new InstanceAttribute().withInstanceId(instance.getInstanceId());
        switch (attribute(request.getAttribute())) {
        case "instanceType":
            attribute.withInstanceType(instance.getInstanceType());
            break;
        case "kernel":
            attribute.withKernelId(instance.getKernelId());
            break;
        case "ramdisk":
            attribute.withRamdiskId(instance.getRamdiskId());
            break;
        case "userData":
            attribute.withUserData(kept.userData);
            break;
        case "disableApiTermination":
            attribute.withDisableApiTermination(kept.disableApiTermination);
            break;
        case "instanceInitiatedShutdownBehavior":
            attribute.withInstanceInitiatedShutdownBehavior(kept.shutdownBehavior);
            break;
        case "rootDeviceName":
            attribute.withRootDeviceName(instance.getRootDeviceName());
            break;
        case "blockDeviceMapping":
            attribute.withBlockDeviceMappings(instance.getBlockDeviceMappings());
            break;
        case "productCodes":
            attribute.withProductCodes(instance.getProductCodes());
            break;
        case "ebsOptimized":
            attribute.withEbsOptimized(instance.getEbsOptimized());
            break;
        case "sriovNetSupport":
            attribute.withSriovNetSupport(instance.getSriovNetSupport());
            break;
        case "sourceDestCheck":
            attribute.withSourceDestCheck(instance.getSourceDestCheck());
            break;
        default:
            attribute.withGroups(instance.getSecurityGroups());
        }
        return new DescribeInstanceAttributeResult().withInstanceAttribute(attribute);
    }

    private static String attribute(String name) {
        if (!Arrays.asList("instanceType", "kernel", "ramdisk", "userData", "disableApiTermination",
                "instanceInitiatedShutdownBehavior", "rootDeviceName", "blockDeviceMapping", "productCodes", "ebsOptimized",
                "sriovNetSupport", "sourceDestCheck", "groupSet").contains(name)) {
            throw State.error("InvalidParameterValue", "Value (" + name + ") for parameter attribute is invalid. Unknown attribute.");
        }
        return name;
    }

    /**
     * One attribute per request. The instance type, kernel, ramdisk, user data and EBS
     * optimization change only while the instance is stopped.
     */
    public void modifyInstanceAttribute(ModifyInstanceAttributeRequest request) {
        Instance instance = find(request.getInstanceId());
        Details kept = details.get(instance.getInstanceId());
        if ((request.getInstanceType() != null || request.getKernel() != null || request.getRamdisk() != null
                || request.getUserData() != null || request.getEbsOptimized() != null) && !is(instance, "stopped")) {
            throw notStopped(instance);
        }
        if (request.getInstanceType() != null) {
            instance.withInstanceType(request.getInstanceType());
        } else if (request.getKernel() != null) {
            instance.withKernelId(request.getKernel());
        } else if (request.getRamdisk() != null) {
            instance.withRamdiskId(request.getRamdisk());
        } else if (request.getUserData() != null) {
            kept.userData = request.getUserData();
        } else if (request.getEbsOptimized() != null) {
            instance.withEbsOptimized(request.getEbsOptimized());
        } else if (request.getDisableApiTermination() != null) {
            kept.disableApiTermination = request.getDisableApiTermination();
        } else if (request.getInstanceInitiatedShutdownBehavior() != null) {
            kept.shutdownBehavior = request.getInstanceInitiatedShutdownBehavior();
        } else if (request.getSourceDestCheck() != null) {
            instance.withSourceDestCheck(request.getSourceDestCheck());
        } else if (request.getSriovNetSupport() != null) {
            instance.withSriovNetSupport(request.getSriovNetSupport());
        } else if (request.getGroups() != null) {
            List<GroupIdentifier> groups = groups(null, request.getGroups(), instance.getVpcId(), instance.getSubnetId());
            instance.withSecurityGroups(groups);
        } else {
            for (InstanceBlockDeviceMappingSpecification mapping : request.getBlockDeviceMappings()) {
                InstanceBlockDeviceMapping device = instance.getBlockDeviceMappings().stream()
                        .filter(d -> d.getDeviceName().equals(mapping.getDeviceName())).findFirst()
                        .orElseThrow(() -> State.error("InvalidInstanceAttributeValue",
                                "No device is currently mapped at " + mapping.getDeviceName()));
                if (mapping.getEbs() != null && mapping.getEbs().getDeleteOnTermination() != null) {
                    device.getEbs().withDeleteOnTermination(mapping.getEbs().getDeleteOnTermination());
                }
            }
        }
    }

    private static RuntimeException notStopped(Instance instance) {
        return State.error("IncorrectInstanceState", "The instance '" + instance.getInstanceId()
                + "' is not in the 'stopped' state.");
    }

    /** The kernel and ramdisk go back to the image's (only while stopped), the source/dest check to true. */
    public void resetInstanceAttribute(ResetInstanceAttributeRequest request) {
        Instance instance = find(request.getInstanceId());
        String attribute = attribute(request.getAttribute());
        if (attribute.equals("sourceDestCheck")) {
            instance.withSourceDestCheck(true);
            return;
        }
        if (!attribute.equals("kernel") && !attribute.equals("ramdisk")) {
            throw State.error("InvalidParameterValue", "Value (" + attribute + ") for parameter attribute is invalid. "
                    + "Only kernel, ramdisk and sourceDestCheck can be reset.");
        }
        if (!is(instance, "stopped")) {
            throw notStopped(instance);
        }
        Image image = state.images.get(instance.getImageId());
        if (attribute.equals("kernel")) {
            instance.withKernelId(image == null ? null : image.getKernelId());
        } else {
            instance.withRamdiskId(null);
        }
    }

    /**
     * The running instances (all with includeAllInstances). An instance in a zone that the data
     * file marks impaired fails its system check, and gets the events that the file names for
     * that zone, dated from the instance's launch.
     */
    public DescribeInstanceStatusResult describeInstanceStatus(DescribeInstanceStatusRequest request) {
        List<InstanceStatus> statuses = new ArrayList<InstanceStatus>();
        for (Instance instance : find(request.getInstanceIds())) {
            boolean running = is(instance, "running");
            if (!running && !Boolean.TRUE.equals(request.getIncludeAllInstances())) {
                continue;
            }
            String zone = instance.getPlacement().getAvailabilityZone();
            boolean impaired = running && "impaired".equals(state.zone(zone)[2]);
            List<InstanceStatusEvent> events = new ArrayList<InstanceStatusEvent>();
            for (String[] row : state.data.rows("instance-event")) {
                if (row[0].equals(zone) && running) {
                    long delay = Long.parseLong(row[3]) * 24 * 3600 * 1000;
                    events.add(new InstanceStatusEvent().withCode(row[1]).withDescription(row[2])
                            .withNotBefore(new Date(instance.getLaunchTime().getTime() + delay)));
                }
            }
            statuses.add(new InstanceStatus().withInstanceId(instance.getInstanceId()).withAvailabilityZone(zone)
                    .withInstanceState(instance.getState()).withEvents(events)
                    .withInstanceStatus(summary(running, false, instance.getLaunchTime()))
                    .withSystemStatus(summary(running, impaired, instance.getLaunchTime())));
        }
        return new DescribeInstanceStatusResult().withInstanceStatuses(State.select(statuses, "instanceId", null,
                request.getFilters(), null, null, STATUS_FILTER_ALIASES));
    }

    /** A status check: its reachability detail while running, else not applicable. */
    private static InstanceStatusSummary summary(boolean running, boolean impaired, Date since) {
        if (!running) {
            return new InstanceStatusSummary().withStatus("not-applicable").withDetails(new ArrayList<InstanceStatusDetails>());
        }
        return new InstanceStatusSummary().withStatus(impaired ? "impaired" : "ok").withDetails(Arrays.asList(
                new InstanceStatusDetails().withName("reachability").withStatus(impaired ? "failed" : "passed")
                        .withImpairedSince(impaired ? since : null)));
    }

    /** A report is taken for known instances, with the status ok or impaired. */
    public void reportInstanceStatus(ReportInstanceStatusRequest request) {
        find(request.getInstances());
        if (!Arrays.asList("ok", "impaired").contains(request.getStatus())) {
            throw State.error("InvalidParameterValue", "Value (" + request.getStatus()
                    + ") for parameter status is invalid. Valid values are ok and impaired.");
        }
    }

    public MonitorInstancesResult monitorInstances(MonitorInstancesRequest request) {
        return new MonitorInstancesResult().withInstanceMonitorings(monitor(request.getInstanceIds(), "enabled"));
    }

    public UnmonitorInstancesResult unmonitorInstances(UnmonitorInstancesRequest request) {
        return new UnmonitorInstancesResult().withInstanceMonitorings(monitor(request.getInstanceIds(), "disabled"));
    }

    private List<InstanceMonitoring> monitor(List<String> instanceIds, String monitoring) {
        List<InstanceMonitoring> result = new ArrayList<InstanceMonitoring>();
        for (Instance instance : find(instanceIds)) {
            // Monitoring switches at once, and the answer shows the final value; EC2 answers
            // pending while enabling monitoring and disabling while turning it off.
            instance.withMonitoring(new Monitoring().withState(monitoring));
            result.add(new InstanceMonitoring().withInstanceId(instance.getInstanceId()).withMonitoring(instance.getMonitoring()));
        }
        return result;
    }
}
