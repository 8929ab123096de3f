// Part of the EC2 stand-in server (see README.md, "Stand-ins"): volumes and snapshots. A new
// volume is "creating" and a new snapshot "pending" until the next volume or snapshot operation,
// which finds them "available" and "completed". A volume made in a zone that is not "available"
// has its I/O disabled until enableVolumeIO, unless its autoEnableIO attribute is set.
package ec2standin;

import com.amazonaws.services.ec2.model.AttachVolumeRequest;
import com.amazonaws.services.ec2.model.AttachVolumeResult;
import com.amazonaws.services.ec2.model.CopySnapshotRequest;
import com.amazonaws.services.ec2.model.CopySnapshotResult;
import com.amazonaws.services.ec2.model.CreateSnapshotRequest;
import com.amazonaws.services.ec2.model.CreateSnapshotResult;
import com.amazonaws.services.ec2.model.CreateVolumePermission;
import com.amazonaws.services.ec2.model.CreateVolumeRequest;
import com.amazonaws.services.ec2.model.CreateVolumeResult;
import com.amazonaws.services.ec2.model.DeleteSnapshotRequest;
import com.amazonaws.services.ec2.model.DeleteVolumeRequest;
import com.amazonaws.services.ec2.model.DescribeSnapshotAttributeRequest;
import com.amazonaws.services.ec2.model.DescribeSnapshotAttributeResult;
import com.amazonaws.services.ec2.model.DescribeSnapshotsRequest;
import com.amazonaws.services.ec2.model.DescribeSnapshotsResult;
import com.amazonaws.services.ec2.model.DescribeVolumeAttributeRequest;
import com.amazonaws.services.ec2.model.DescribeVolumeAttributeResult;
import com.amazonaws.services.ec2.model.DescribeVolumeStatusRequest;
import com.amazonaws.services.ec2.model.DescribeVolumeStatusResult;
import com.amazonaws.services.ec2.model.DescribeVolumesRequest;
import com.amazonaws.services.ec2.model.DescribeVolumesResult;
import com.amazonaws.services.ec2.model.DetachVolumeRequest;
import com.amazonaws.services.ec2.model.DetachVolumeResult;
import com.amazonaws.services.ec2.model.EbsInstanceBlockDevice;
import com.amazonaws.services.ec2.model.EnableVolumeIORequest;
import com.amazonaws.services.ec2.model.Instance;
import com.amazonaws.services.ec2.model.InstanceBlockDeviceMapping;
import com.amazonaws.services.ec2.model.ModifySnapshotAttributeRequest;
import com.amazonaws.services.ec2.model.ModifyVolumeAttributeRequest;
import com.amazonaws.services.ec2.model.ProductCode;
import com.amazonaws.services.ec2.model.ResetSnapshotAttributeRequest;
import com.amazonaws.services.ec2.model.Snapshot;
import com.amazonaws.services.ec2.model.Volume;
import com.amazonaws.services.ec2.model.VolumeAttachment;
import com.amazonaws.services.ec2.model.VolumeStatusAction;
import com.amazonaws.services.ec2.model.VolumeStatusDetails;
import com.amazonaws.services.ec2.model.VolumeStatusEvent;
import com.amazonaws.services.ec2.model.VolumeStatusInfo;
import com.amazonaws.services.ec2.model.VolumeStatusItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VolumeOperations {
    private final State state;
    /** Volume attribute autoEnableIO, and the volumes whose I/O is disabled (with the event that disabled it). */
    private final Set<String> autoEnableIO = new HashSet<String>();
    private final Map<String, VolumeStatusEvent> ioDisabled = new LinkedHashMap<String, VolumeStatusEvent>();
    /** The create-volume permissions of each snapshot: user ids, and "all" for the group all. */
    private final Map<String, Set<String>> permissions = new LinkedHashMap<String, Set<String>>();

    VolumeOperations(State state) {
        this.state = state;
    }

    public CreateVolumeResult createVolume(CreateVolumeRequest request) {
        settle();
        if (request.getSize() == null && request.getSnapshotId() == null) {
            throw State.error("MissingParameter", "The request must contain the parameter size or snapshotId");
        }
        String[] zone = state.zone(request.getAvailabilityZone());
        Snapshot snapshot = request.getSnapshotId() == null ? null : snapshot(request.getSnapshotId());
        String volumeId = state.newId("vol");
        // A size given with a snapshot is taken as it is, even below the snapshot's size; EC2
        // rejects a volume smaller than its snapshot.
        Volume volume = new Volume().withVolumeId(volumeId).withAvailabilityZone(zone[0]).withState("creating")
                .withCreateTime(new Date()).withSnapshotId(request.getSnapshotId())
                .withSize(request.getSize() != null ? request.getSize() : snapshot.getVolumeSize())
                .withVolumeType(request.getVolumeType() == null ? "standard" : request.getVolumeType())
                .withIops(request.getIops()).withKmsKeyId(request.getKmsKeyId())
                .withEncrypted(Boolean.TRUE.equals(request.getEncrypted())
                        || snapshot != null && Boolean.TRUE.equals(snapshot.getEncrypted()))
                .withAttachments(new ArrayList<VolumeAttachment>());
        state.volumes.put(volumeId, volume);
        if (!"available".equals(zone[2])) {
            ioDisabled.put(volumeId, new VolumeStatusEvent().withEventId(state.newId("evol"))
                    .withEventType("potential-data-inconsistency").withNotBefore(new Date())
                    .withDescription("I/O disabled: " + (zone.length > 3 ? zone[3] : "the zone is " + zone[2])));
        }
        return new CreateVolumeResult().withVolume(volume);
    }

    public void deleteVolume(DeleteVolumeRequest request) {
        settle();
        Volume volume = volume(request.getVolumeId());
        if (!volume.getAttachments().isEmpty()) {
            throw State.error("VolumeInUse", "Volume " + volume.getVolumeId() + " is currently attached to "
                    + volume.getAttachments().get(0).getInstanceId());
        }
        state.volumes.remove(volume.getVolumeId());
        state.forget(volume.getVolumeId());
    }

    public DescribeVolumesResult describeVolumes(DescribeVolumesRequest request) {
        settle();
        for (Volume volume : state.volumes.values()) {
            volume.withTags(state.tagList(volume.getVolumeId()));
        }
        return new DescribeVolumesResult().withVolumes(State.select(state.volumes.values(), "volumeId",
                request.getVolumeIds(), request.getFilters(), "InvalidVolume.NotFound", "The volume '%s' does not exist.",
                "status", "state"));
    }

    /** The instance must exist and be in the volume's zone; the volume must be available. */
    public AttachVolumeResult attachVolume(AttachVolumeRequest request) {
        settle();
        Volume volume = volume(request.getVolumeId());
        Instance instance = state.instance(request.getInstanceId());
        if (!instance.getPlacement().getAvailabilityZone().equals(volume.getAvailabilityZone())) {
            throw State.error("InvalidVolume.ZoneMismatch", "The volume '" + volume.getVolumeId()
                    + "' is not in the same availability zone as instance '" + instance.getInstanceId() + "'");
        }
        if (!volume.getState().equals("available")) {
            throw State.error("VolumeInUse", volume.getVolumeId() + " is already attached to an instance");
        }
        VolumeAttachment attachment = new VolumeAttachment().withVolumeId(volume.getVolumeId())
                .withInstanceId(request.getInstanceId()).withDevice(request.getDevice()).withState("attaching")
                .withAttachTime(new Date()).withDeleteOnTermination(false);
        volume.getAttachments().add(attachment);
        volume.withState("in-use");
        instance.getBlockDeviceMappings().add(new InstanceBlockDeviceMapping().withDeviceName(request.getDevice())
                .withEbs(new EbsInstanceBlockDevice().withVolumeId(volume.getVolumeId()).withStatus("attached")
                        .withAttachTime(attachment.getAttachTime()).withDeleteOnTermination(false)));
        return new AttachVolumeResult().withAttachment(attachment);
    }

    /** Forced or not, the volume is free at once; the answer shows it detaching. */
    public DetachVolumeResult detachVolume(DetachVolumeRequest request) {
        settle();
        Volume volume = volume(request.getVolumeId());
        if (volume.getAttachments().isEmpty()) {
            throw State.error("IncorrectState", "Volume '" + volume.getVolumeId() + "' is in the '" + volume.getState()
                    + "' state.");
        }
        VolumeAttachment attachment = volume.getAttachments().get(0);
        if (request.getInstanceId() != null && !request.getInstanceId().equals(attachment.getInstanceId())
                || request.getDevice() != null && !request.getDevice().equals(attachment.getDevice())) {
            throw State.error("InvalidAttachment.NotFound", "Volume '" + volume.getVolumeId()
                    + "' can not be detached from '" + request.getInstanceId() + "' because it is not attached");
        }
        volume.getAttachments().clear();
        volume.withState("available");
        state.instances.get(attachment.getInstanceId()).getBlockDeviceMappings()
                .removeIf(device -> device.getEbs() != null && volume.getVolumeId().equals(device.getEbs().getVolumeId()));
        return new DetachVolumeResult().withAttachment(attachment.withState("detaching"));
    }

    public DescribeVolumeAttributeResult describeVolumeAttribute(DescribeVolumeAttributeRequest request) {
        Volume volume = volume(request.getVolumeId());
        DescribeVolumeAttributeResult result = new DescribeVolumeAttributeResult().withVolumeId(volume.getVolumeId());
        if ("autoEnableIO".equals(request.getAttribute())) {
            return result.withAutoEnableIO(autoEnableIO.contains(volume.getVolumeId()));
        }
        if ("productCodes".equals(request.getAttribute())) {
            // This stub always answers with an empty product-code list, whatever the volume; EC2
            // lists the volume's own product codes.
            return result.withProductCodes(new ArrayList<ProductCode>());
        }
        throw unknownAttribute(request.getAttribute());
    }

    public void modifyVolumeAttribute(ModifyVolumeAttributeRequest request) {
        Volume volume = volume(request.getVolumeId());
        if (request.getAutoEnableIO() == null) {
            throw State.error("MissingParameter", "The request must contain the parameter autoEnableIO");
        }
        if (request.getAutoEnableIO()) {
            autoEnableIO.add(volume.getVolumeId());
        } else {
            autoEnableIO.remove(volume.getVolumeId());
        }
    }

    /**
     * A volume's status is "impaired" while its I/O is disabled (with the event and the action
     * that enables it again), else "ok". Pages of maxResults items follow each other by nextToken.
     */
    public DescribeVolumeStatusResult describeVolumeStatus(DescribeVolumeStatusRequest request) {
        settle();
        List<VolumeStatusItem> items = new ArrayList<VolumeStatusItem>();
        for (Volume volume : state.volumes.values()) {
            VolumeStatusEvent event = autoEnableIO.contains(volume.getVolumeId()) ? null
                    : ioDisabled.get(volume.getVolumeId());
            VolumeStatusItem item = new VolumeStatusItem().withVolumeId(volume.getVolumeId())
                    .withAvailabilityZone(volume.getAvailabilityZone()).withVolumeStatus(new VolumeStatusInfo()
                            .withStatus(event == null ? "ok" : "impaired").withDetails(Arrays.asList(
                                    new VolumeStatusDetails().withName("io-enabled")
                                            .withStatus(event == null ? "passed" : "failed"))))
                    .withEvents(new ArrayList<VolumeStatusEvent>()).withActions(new ArrayList<VolumeStatusAction>());
            if (event != null) {
                item.getEvents().add(event);
                item.getActions().add(new VolumeStatusAction().withCode("enable-volume-io")
                        .withEventId(event.getEventId()).withEventType(event.getEventType())
                        .withDescription("Enable volume I/O"));
            }
            items.add(item);
        }
        items = State.select(items, "volumeId", request.getVolumeIds(), request.getFilters(), "InvalidVolume.NotFound",
                "The volume '%s' does not exist.");
        // The page token here is the decimal index of the next item, where EC2's tokens are
        // opaque. A token this method did not hand out throws NumberFormatException or
        // IndexOutOfBoundsException, not an EC2 error.
        int from = request.getNextToken() == null ? 0 : Integer.parseInt(request.getNextToken());
        int to = request.getMaxResults() == null ? items.size() : Math.min(items.size(), from + request.getMaxResults());
        return new DescribeVolumeStatusResult().withVolumeStatuses(new ArrayList<VolumeStatusItem>(items.subList(from, to)))
                .withNextToken(to < items.size() ? String.valueOf(to) : null);
    }

    public void enableVolumeIO(EnableVolumeIORequest request) {
        ioDisabled.remove(volume(request.getVolumeId()).getVolumeId());
    }

    public CreateSnapshotResult createSnapshot(CreateSnapshotRequest request) {
        settle();
        Volume volume = volume(request.getVolumeId());
        String snapshotId = state.newId("snap");
        Snapshot snapshot = new Snapshot().withSnapshotId(snapshotId).withVolumeId(volume.getVolumeId())
                .withState("pending").withStartTime(new Date()).withProgress("").withOwnerId(state.accountId)
                .withVolumeSize(volume.getSize()).withDescription(request.getDescription())
                .withEncrypted(volume.getEncrypted()).withKmsKeyId(volume.getKmsKeyId());
        state.snapshots.put(snapshotId, snapshot);
        return new CreateSnapshotResult().withSnapshot(snapshot);
    }

    /** The source region is one of the service's; the source snapshot is looked up by its id. */
    public CopySnapshotResult copySnapshot(CopySnapshotRequest request) {
        settle();
        boolean known = false;
        // Only the region name is checked. The source snapshot is then taken from this server's
        // own snapshots whatever the region, whereas EC2 copies from the named source region.
        for (String[] row : state.data.rows("region")) {
            known |= row[0].equals(request.getSourceRegion());
        }
        if (!known) {
            throw State.error("InvalidParameterValue", "Invalid region: " + request.getSourceRegion());
        }
        Snapshot source = snapshot(request.getSourceSnapshotId());
        String snapshotId = state.newId("snap");
        state.snapshots.put(snapshotId, new Snapshot().withSnapshotId(snapshotId).withVolumeId(source.getVolumeId())
                .withState("pending").withStartTime(new Date()).withProgress("").withOwnerId(state.accountId)
                .withVolumeSize(source.getVolumeSize()).withDescription(request.getDescription())
                .withEncrypted(Boolean.TRUE.equals(request.getEncrypted()) || Boolean.TRUE.equals(source.getEncrypted()))
                .withKmsKeyId(request.getKmsKeyId() != null ? request.getKmsKeyId() : source.getKmsKeyId()));
        return new CopySnapshotResult().withSnapshotId(snapshotId);
    }

    public void deleteSnapshot(DeleteSnapshotRequest request) {
        settle();
        Snapshot snapshot = snapshot(request.getSnapshotId());
        // Nothing checks whether a registered image still uses the snapshot; EC2 refuses to delete
        // such a snapshot.
        state.snapshots.remove(snapshot.getSnapshotId());
        permissions.remove(snapshot.getSnapshotId());
        state.forget(snapshot.getSnapshotId());
    }

    /**
     * Owners: "self" or an account id. Restorable by: "self" or an account id (the owner, or a
     * user granted create-volume permission, or anyone when granted to "all"), or "all".
     */
    public DescribeSnapshotsResult describeSnapshots(DescribeSnapshotsRequest request) {
        settle();
        List<Snapshot> chosen = new ArrayList<Snapshot>();
        for (Snapshot snapshot : state.snapshots.values()) {
            boolean owner = request.getOwnerIds() == null || request.getOwnerIds().isEmpty();
            for (String ownerId : owner ? new ArrayList<String>() : request.getOwnerIds()) {
                owner |= snapshot.getOwnerId().equals(ownerId.equals("self") ? state.accountId : ownerId);
            }
            boolean restorable = request.getRestorableByUserIds() == null || request.getRestorableByUserIds().isEmpty();
            Set<String> granted = permissions(snapshot.getSnapshotId());
            for (String user : restorable ? new ArrayList<String>() : request.getRestorableByUserIds()) {
                String userId = user.equals("self") ? state.accountId : user;
                restorable |= granted.contains("all") || snapshot.getOwnerId().equals(userId) || granted.contains(userId);
            }
            if (owner && restorable) {
                chosen.add(snapshot.withTags(state.tagList(snapshot.getSnapshotId())));
            }
        }
        return new DescribeSnapshotsResult().withSnapshots(State.select(chosen, "snapshotId", request.getSnapshotIds(),
                request.getFilters(), "InvalidSnapshot.NotFound", "The snapshot '%s' does not exist.",
                "status", "state"));
    }

    public DescribeSnapshotAttributeResult describeSnapshotAttribute(DescribeSnapshotAttributeRequest request) {
        Snapshot snapshot = snapshot(request.getSnapshotId());
        DescribeSnapshotAttributeResult result = new DescribeSnapshotAttributeResult()
                .withSnapshotId(snapshot.getSnapshotId());
        if ("createVolumePermission".equals(request.getAttribute())) {
            List<CreateVolumePermission> granted = new ArrayList<CreateVolumePermission>();
            for (String grantee : permissions(snapshot.getSnapshotId())) {
                granted.add(grantee.equals("all") ? new CreateVolumePermission().withGroup(grantee)
                        : new CreateVolumePermission().withUserId(grantee));
            }
            return result.withCreateVolumePermissions(granted);
        }
        if ("productCodes".equals(request.getAttribute())) {
            // This stub always answers with an empty product-code list here too, whatever the
            // snapshot.
            return result.withProductCodes(new ArrayList<ProductCode>());
        }
        throw unknownAttribute(request.getAttribute());
    }

    /** Adds or removes create-volume permissions for user ids and the group "all". */
    public void modifySnapshotAttribute(ModifySnapshotAttributeRequest request) {
        Snapshot snapshot = snapshot(request.getSnapshotId());
        if (!"createVolumePermission".equals(request.getAttribute())) {
            throw unknownAttribute(request.getAttribute());
        }
        List<String> changed = new ArrayList<String>(request.getUserIds());
        for (String group : request.getGroupNames()) {
            if (!group.equals("all")) {
                throw State.error("InvalidParameterValue", "Value (" + group + ") for parameter group is invalid.");
            }
            changed.add(group);
        }
        Set<String> granted = permissions(snapshot.getSnapshotId());
        if ("add".equals(request.getOperationType())) {
            granted.addAll(changed);
        } else {
            granted.removeAll(changed);
        }
    }

    public void resetSnapshotAttribute(ResetSnapshotAttributeRequest request) {
        Snapshot snapshot = snapshot(request.getSnapshotId());
        if (!"createVolumePermission".equals(request.getAttribute())) {
            throw unknownAttribute(request.getAttribute());
        }
        permissions(snapshot.getSnapshotId()).clear();
    }

    /** What was being made when the last operation ran is done now. */
    private void settle() {
        for (Volume volume : state.volumes.values()) {
            if ("creating".equals(volume.getState())) {
                volume.withState("available");
            }
            for (VolumeAttachment attachment : volume.getAttachments() == null ? new ArrayList<VolumeAttachment>()
                    : volume.getAttachments()) {
                attachment.withState("attached");
            }
        }
        for (Snapshot snapshot : state.snapshots.values()) {
            if ("pending".equals(snapshot.getState())) {
                snapshot.withState("completed").withProgress("100%");
            }
        }
    }

    private Volume volume(String volumeId) {
        Volume volume = state.volumes.get(volumeId);
        if (volume == null) {
            throw State.error("InvalidVolume.NotFound", "The volume '" + volumeId + "' does not exist.");
        }
        return volume;
    }

    private Snapshot snapshot(String snapshotId) {
        Snapshot snapshot = state.snapshots.get(snapshotId);
        if (snapshot == null) {
            throw State.error("InvalidSnapshot.NotFound", "The snapshot '" + snapshotId + "' does not exist.");
        }
        return snapshot;
    }

    private Set<String> permissions(String snapshotId) {
        if (!permissions.containsKey(snapshotId)) {
            permissions.put(snapshotId, new LinkedHashSet<String>());
        }
        return permissions.get(snapshotId);
    }

    private static RuntimeException unknownAttribute(String attribute) {
        return State.error("InvalidParameterValue", "Value (" + attribute + ") for parameter attribute is invalid. Unknown attribute.");
    }
}
