/*
 * Covers the volume and snapshot commands through CommandRunner.ec2, reading ids and states from
 * tab-separated fields. The attach test needs an instance from RunInstances in the same zone and
 * shows that delete waits for a detach or a terminated instance. us-east-1c volumes start
 * impaired, and IO is re-enabled by an attribute or by a direct jec2() call. Snapshots are
 * created, copied, shared with an account, reset and deleted.
 */
package com.amazon.aes.webservices.client.cmd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.amazonaws.services.ec2.model.CopySnapshotRequest;

import java.util.Arrays;

import org.junit.Test;

/** Volumes: created, attached, detached, deleted, their attributes and status; snapshots of them. */
public class VolumesAndSnapshotsTest extends CommandRunner {

    /** The field at that index of the first line. */
    private static String field(Run run, int index) {
        // split without a limit drops trailing empty fields, so asking for an index past the last
        // non-empty field throws.
        return run.lines()[0].split("\t")[index];
    }

    /** The first fields of a line. */
    private static String head(String line, int count) {
        // The -1 limit keeps empty fields in place. If the line has fewer than count fields,
        // copyOf pads with nulls, which join prints as "null".
        return String.join("\t", Arrays.copyOf(line.split("\t", -1), count));
    }

    @Test
    public void aVolumeIsAttachedInItsZoneOnlyAndDeletedOnlyOnceDetached() throws Exception {
        Run created = ec2("CreateVolume", "-s", "10", "-z", "us-east-1a");
        String volumeId = field(created, 1);
        // Field 3 is empty because the volume has no source snapshot.
        assertEquals("VOLUME\t" + volumeId + "\t10\t\tus-east-1a\tcreating", head(created.out, 6));
        String instanceId = ec2("RunInstances", "ami-1a2b3c01", "-z", "us-east-1a").lines()[1].split("\t")[1];

        assertEquals("attaching", field(ec2("AttachVolume", volumeId, "-i", instanceId, "-d", "/dev/sdf"), 4));
        String[] described = ec2("DescribeVolumes", volumeId).lines();
        assertEquals("in-use", described[0].split("\t")[5]);
        assertEquals("ATTACHMENT\t" + volumeId + "\t" + instanceId + "\t/dev/sdf\tattached", head(described[1], 5));
        // Delete is refused while the volume is attached.
        assertTrue(ec2("DeleteVolume", volumeId).err.startsWith("Client.VolumeInUse: Volume " + volumeId
                + " is currently attached to " + instanceId));
        assertTrue(ec2("DescribeInstances", instanceId).out.contains("BLOCKDEVICE\t/dev/sdf\t" + volumeId));
        assertEquals(volumeId, field(ec2("DescribeVolumes", "-F", "attachment.instance-id=" + instanceId), 1));

        assertEquals("detaching", field(ec2("DetachVolume", volumeId), 4));
        // After detaching, the instance no longer lists the volume as a block device, so delete
        // succeeds.
        assertTrue(!ec2("DescribeInstances", instanceId).out.contains(volumeId));
        assertEquals("VOLUME\t" + volumeId + "\n", ec2("DeleteVolume", volumeId).out);
        assertTrue(ec2("DescribeVolumes", volumeId).err.startsWith("Client.InvalidVolume.NotFound"));

        String elsewhere = field(ec2("CreateVolume", "-s", "1", "-z", "us-east-1b"), 1);
        // A volume in us-east-1b cannot attach to an instance in us-east-1a.
        assertTrue(ec2("AttachVolume", elsewhere, "-i", instanceId, "-d", "/dev/sdg").err
                .startsWith("Client.InvalidVolume.ZoneMismatch"));

        String kept = field(ec2("CreateVolume", "-s", "1", "-z", "us-east-1a"), 1);
        ec2("AttachVolume", kept, "-i", instanceId, "-d", "/dev/sdh");
        // Terminating the instance releases its volume, so delete succeeds without a detach.
        ec2("TerminateInstances", instanceId);
        assertEquals("VOLUME\t" + kept + "\n", ec2("DeleteVolume", kept).out);
    }

    @Test
    public void aVolumeNeedsASizeOrASnapshotWhoseSizeItTakes() throws Exception {
        Run neither = ec2("CreateVolume", "-z", "us-east-1a");
        assertEquals(1, neither.status);
        // Neither a size nor a snapshot was given, so the parser refuses before any request.
        assertTrue(neither.err, neither.err.startsWith("One of required options [-s, --size SIZE, --snapshot SNAPSHOT] missing"));

        String volumeId = field(ec2("CreateVolume", "-s", "8", "-z", "us-east-1a"), 1);
        String snapshotId = field(ec2("CreateSnapshot", volumeId, "-d", "nightly"), 1);
        Run restored = ec2("CreateVolume", "--snapshot", snapshotId, "-z", "us-east-1b");
        // The new volume takes size 8 from the snapshot even though it sits in a different zone
        // from the source.
        assertEquals("VOLUME\t" + field(restored, 1) + "\t8\t" + snapshotId + "\tus-east-1b", head(restored.out, 5));
    }

    @Test
    public void ioOfAVolumeInAnImpairedZoneIsDisabledUntilEnabledAgain() throws Exception {
        // Volumes in us-east-1c start impaired, with IO checks failed.
        String volumeId = field(ec2("CreateVolume", "-s", "5", "-z", "us-east-1c"), 1);
        String[] status = ec2("DescribeVolumeStatus", volumeId).lines();
        assertEquals("VOLUME\t" + volumeId + "\tus-east-1c\timpaired", status[0]);
        assertEquals("VOLUMESTATUS\tio-enabled\tfailed", status[1]);
        assertTrue(status[2].startsWith("EVENT\tpotential-data-inconsistency\t"));
        assertTrue(status[3].startsWith("ACTION\tenable-volume-io\t"));

        assertArrayEquals(new String[] { "VOLUME\t" + volumeId + "\tautoEnableIO", "AUTO-ENABLE-IO\tfalse" },
                ec2("DescribeVolumeAttribute", volumeId, "--auto-enable-io").lines());
        // Setting auto-enable-io to true turns the IO check to passed.
        assertEquals(0, ec2("ModifyVolumeAttribute", volumeId, "--auto-enable-io", "true").status);
        assertEquals("AUTO-ENABLE-IO\ttrue", ec2("DescribeVolumeAttribute", volumeId, "--auto-enable-io").lines()[1]);
        assertEquals("VOLUMESTATUS\tio-enabled\tpassed", ec2("DescribeVolumeStatus", volumeId).lines()[1]);

        String other = field(ec2("CreateVolume", "-s", "5", "-z", "us-east-1c"), 1);
        // Enabling IO through the direct client also makes the status ok and passed.
        jec2().enableVolumeIO(other);
        assertArrayEquals(new String[] { "VOLUME\t" + other + "\tus-east-1c\tok", "VOLUMESTATUS\tio-enabled\tpassed" },
                ec2("DescribeVolumeStatus", other).lines());
    }

    @Test
    public void aSnapshotIsCopiedSharedAndDeleted() throws Exception {
        String volumeId = field(ec2("CreateVolume", "-s", "4", "-z", "us-east-1a"), 1);
        Run created = ec2("CreateSnapshot", volumeId, "-d", "before upgrade");
        String snapshotId = field(created, 1);
        assertEquals("pending", field(created, 3));
        // The volume id may follow -d; field 2 is the source volume.
        assertEquals(volumeId, field(ec2("CreateSnapshot", "-d", "as its usage shows", volumeId), 2));
        String[] mine = ec2("DescribeSnapshots", "-o", "self", snapshotId).lines()[0].split("\t");
        // These are the status, progress, owner, size and description fields.
        assertEquals("completed\t100%\t123456789012\t4\tbefore upgrade", String.join("\t", mine[3], mine[5], mine[6], mine[7], mine[8]));

        // The -p value must reach the request unchanged, as the next line checks.
        String copyId = field(ec2("CopySnapshot", "-r", "us-west-2", "-s", snapshotId, "-p", "https://presigned.test/"), 1);
        assertEquals("https://presigned.test/", ((CopySnapshotRequest) server.getLastRequest()).getPresignedUrl());
        // The copy's description names its source snapshot and region.
        assertEquals("[Copied " + snapshotId + " from us-west-2]", field(ec2("DescribeSnapshots", copyId), 8));

        // Nothing is restorable by this account until it is granted create-volume permission.
        assertEquals("", ec2("DescribeSnapshots", "-r", "111122223333").out);
        assertEquals(0, ec2("ModifySnapshotAttribute", snapshotId, "-c", "-a", "111122223333").status);
        assertArrayEquals(new String[] { "createVolumePermission\t" + snapshotId + "\tuserId\t111122223333" },
                ec2("DescribeSnapshotAttribute", snapshotId, "-c").lines());
        assertEquals(snapshotId, field(ec2("DescribeSnapshots", "-r", "111122223333"), 1));
        // The reset removes the grant, so the attribute describe then prints nothing.
        assertEquals("createVolumePermission\t" + snapshotId + "\tRESET\n", ec2("ResetSnapshotAttribute", snapshotId, "-c").out);
        assertEquals("", ec2("DescribeSnapshotAttribute", snapshotId, "-c").out);

        assertEquals("SNAPSHOT\t" + snapshotId + "\n", ec2("DeleteSnapshot", snapshotId).out);
        assertTrue(ec2("DescribeSnapshots", snapshotId).err.startsWith("Client.InvalidSnapshot.NotFound"));
    }
}
