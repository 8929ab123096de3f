/*
 * Drives the import commands as child processes against both local servers and checks what they
 * leave behind through an S3 client and the EC2 client. startS3 starts S3StandIn after
 * CommandRunner has started its EC2 server. CommandRunner.run passes S3StandIn.url to each child
 * as S3_STANDIN_URL, and the s3 client lists, overwrites and deletes the objects those commands
 * write. Images are built in memory from random bytes or minimal VMDK and VHD headers and written
 * to temporary files. They are then imported, resumed, deleted or dry-run, and the output, exit
 * status and bucket contents are compared.
 */
package com.amazon.aes.webservices.client.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.aes.webservices.client.ExportTaskDescription;
import com.amazon.aes.webservices.client.Jec2;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.S3ObjectSummary;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Disk images: imported to the S3 stand-in, resumed, deleted, their formats checked; export tasks. */
public class DiskImagesTest extends CommandRunner {
    /**
     * Shared by every test; it changes and inspects the bucket between commands.
     */
    private static AmazonS3Client s3;

    @BeforeClass
    public static void startS3() throws Exception {
        // CommandRunner.run forwards S3StandIn.url to child processes only when it is not null, so
        // the server starts here, before any test runs a command.
        S3StandIn.start();
        s3 = new AmazonS3Client(new BasicAWSCredentials("local-identity", "local-credential"));
    }

    @AfterClass
    public static void stopS3() {
        S3StandIn.stop();
    }

    /**
     * An upload command against both stand-ins; the EC2 URL names no region, so the bucket's
     * region is not checked.
     */
    private static Run upload(String command, String... args) throws Exception {
        // The copy leaves the caller's varargs untouched. -o and -w match the credentials of the
        // s3 client, while --url, -O and -W address the EC2 server.
        List<String> all = new ArrayList<String>(Arrays.asList(args));
        all.addAll(Arrays.asList("-o", "local-identity", "-w", "local-credential", "--url",
                "http://localhost:" + server.getPort() + "/", "-O", "k", "-W", "s"));
        return run(command, null, all.toArray(new String[all.size()]));
    }

    private static List<String> keys(String bucket) {
        List<String> keys = new ArrayList<String>();
        // A null prefix lists every key in the bucket. S3 lists keys in lexicographic order, so
        // '.part0' sorts before 'manifest.xml' because '.' comes before 'm'; the assertions rely
        // on that order.
        for (S3ObjectSummary summary : s3.listObjects(bucket, null).getObjectSummaries()) {
            keys.add(summary.getKey());
        }
        return keys;
    }

    private static File file(byte[] content) throws Exception {
        File file = File.createTempFile("disk", ".img");
        // Keeps temporary images from piling up across runs.
        file.deleteOnExit();
        Files.write(file.toPath(), content);
        return file;
    }

    @Test
    public void anImportUploadsManifestAndPartsAResumeOnlyTheMissingPartsAndADeleteRemovesThem() throws Exception {
        // 21 MiB is 22020096 bytes, the DiskImageSize asserted below. The later checks expect
        // three parts, with the last one holding 1 MiB: 10 + 10 + 1 MiB. Seed 1 gives the same
        // content on every run.
        byte[] content = new byte[21 * 1024 * 1024];
        new Random(1).nextBytes(content);
        File image = file(content);

        Run imported = upload("ImportVolume", image.getPath(), "-f", "raw", "-z", "us-east-1a", "-b", "disks",
                "--prefix", "in", "--ignore-region-affinity", "-d", "my disk");
        assertEquals(imported.err, 0, imported.status);
        String[] task = imported.lines()[1].split("\t");
        assertEquals("TaskType,IMPORTVOLUME,TaskId", String.join(",", Arrays.copyOf(task, 3)));
        // VolumeSize 1: 21 MiB rounds up to a whole 1 GiB volume.
        assertEquals("DISKIMAGE\tDiskImageFormat\tRAW\tDiskImageSize\t22020096\tVolumeSize\t1\tAvailabilityZone\t"
                + "us-east-1a\tApproximateBytesConverted\t0\tDescription\tmy disk", imported.lines()[2]);
        List<String> keys = keys("disks");
        assertEquals(keys.toString(), 4, keys.size());
        // The manifest sorts last, so stripping 'manifest.xml' from key 3 leaves the shared
        // prefix. That prefix is the --prefix, then a 36-character UUID-shaped directory, then the
        // file name.
        String prefix = keys.get(3).substring(0, keys.get(3).length() - "manifest.xml".length());
        assertTrue(prefix, prefix.matches("in/[-0-9a-f]{36}/" + image.getName()));
        assertEquals(Arrays.asList(prefix + ".part0", prefix + ".part1", prefix + ".part2", prefix + "manifest.xml"), keys);

        // part0 replaced by a marker and part2 lost: a resume puts back part2 only
        ObjectMetadata metadata = new ObjectMetadata();
        // The 1-byte marker keeps the key present. The resume leaves it at 1 byte, which shows
        // that a part is skipped when its key exists, whatever its content.
        metadata.setContentLength(1);
        s3.putObject("disks", prefix + ".part0", new ByteArrayInputStream(new byte[] { 'x' }), metadata);
        s3.deleteObject("disks", prefix + ".part2");
        Run resumed = upload("ResumeImport", image.getPath(), "-t", task[3]);
        assertEquals(resumed.err, 0, resumed.status);
        assertEquals(keys, keys("disks"));
        assertEquals(1, s3.getObject("disks", prefix + ".part0").getObjectContent().readAllBytes().length);
        assertEquals(1024 * 1024, s3.getObject("disks", prefix + ".part2").getObjectContent().readAllBytes().length);

        // A 512-byte file is refused because its size is not the task's 22020096.
        Run otherFile = upload("ResumeImport", file(new byte[512]).getPath(), "-t", task[3]);
        assertEquals("ERROR: The file size is 512. The expected file size for this task is 22020096\n", otherFile.err);

        // Deleting fails while the task is active. After a cancel it removes all four keys, and a
        // second delete finds no manifest.
        assertTrue(upload("DeleteDiskImage", "-t", task[3]).err.contains("The task " + task[3] + " is still active."));
        assertEquals("CONVERSION-TASK\t" + task[3] + "\n", ec2("CancelConversionTask", task[3]).out);
        assertEquals(0, upload("DeleteDiskImage", "-t", task[3]).status);
        assertEquals(Arrays.asList(), keys("disks"));
        assertEquals("The manifest file does not exist. Nothing to delete\n", upload("DeleteDiskImage", "-t", task[3]).out);

        // A cancelled task can be neither resumed nor cancelled again, and an id that was never
        // created gets its own error code.
        assertEquals("ERROR: Task " + task[3] + " is not active task.\n", upload("ResumeImport", image.getPath(), "-t", task[3]).err);
        assertTrue(ec2("CancelConversionTask", task[3]).err.startsWith("Client.IncorrectState:"));
        assertTrue(ec2("CancelConversionTask", "import-vol-00000000").err.startsWith("Client.InvalidConversionTaskId:"));
    }

    @Test
    public void theServiceRefusesAnUnknownZone() throws Exception {
        // With --no-upload and a zone the EC2 server does not know, the failure comes from the
        // service call.
        Run run = upload("ImportVolume", file(new byte[512]).getPath(), "-f", "RAW", "-z", "us-east-1z", "-b", "disks",
                "--ignore-region-affinity", "--no-upload");
        assertTrue(run.err, run.err.startsWith("Client.InvalidParameterValue: Invalid availability zone: [us-east-1z]"));
    }

    /** A stream-optimized VMDK of the given capacity with no grains (all zeros). */
    private static byte[] vmdk(long capacity) {
        // 2048 bytes: a 512-byte header sector, then the descriptor from offset 512, then zero
        // padding. Every multi-byte field below is little-endian, and the capacity goes in as
        // sectors: 3 GiB / 512 = 6291456.
        ByteBuffer b = ByteBuffer.allocate(3 * 512 + 512).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(0x564d444b).putInt(3).putInt(0x30000).putLong(capacity / 512).putLong(128).putLong(1).putLong(1)
                .putInt(512).putLong(0).putLong(3).putLong(4).put((byte) 0).put(new byte[] { '\n', ' ', '\r', '\n' })
                .putShort((short) 1);
        // The text descriptor starts at the second sector; its createType names the
        // stream-optimized variant.
        b.position(512);
        b.put("parentCID=ffffffff\ncreateType=\"streamOptimized\"\n".getBytes(StandardCharsets.US_ASCII));
        return b.array();
    }

    /** A dynamic VHD of the given size with no blocks (all zeros). */
    private static byte[] vhd(long size) {
        // One table entry per 2 MiB block, so 1.5 GiB gives 768 entries; integer division drops
        // any remainder of a partial block.
        int blockSize = 2 * 1024 * 1024;
        int entries = (int) (size / blockSize);
        // 1536 bytes cover the 512-byte footer at offset 0 and the 1024-byte dynamic header at
        // 512. The block table follows at 1536 with 4 bytes per entry, so 1.5 GiB gives 1536 + 768
        // * 4 = 4608 bytes. The buffer keeps the default big-endian order.
        ByteBuffer b = ByteBuffer.allocate(1536 + entries * 4);
        b.put("conectix".getBytes(StandardCharsets.US_ASCII)).putInt(2).putInt(0x10000).putLong(512);
        b.position(40);
        b.putLong(size).putLong(size).putInt(0).putInt(3);
        // The checksum is summed while its own field at offset 64 is still zero, since a new
        // buffer starts zeroed; the header checksum at 512 + 36 is computed the same way.
        b.putInt(64, checksum(b, 0, 512));
        b.position(512);
        b.put("cxsparse".getBytes(StandardCharsets.US_ASCII)).putLong(-1).putLong(1536).putInt(0x10000)
                .putInt(entries).putInt(blockSize);
        b.putInt(512 + 36, checksum(b, 512, 1024));
        // All-ones bytes in every table entry mark each block as unallocated, so the image reads
        // as zeros throughout.
        for (int i = 1536; i < b.capacity(); i++) {
            b.put(i, (byte) 0xff);
        }
        return b.array();
    }

    /**
     * This is the ones' complement of the unsigned byte sum. The & 0xff mask stops bytes above 127
     * from being added as negative values.
     */
    private static int checksum(ByteBuffer b, int from, int length) {
        int sum = 0;
        for (int i = from; i < from + length; i++) {
            sum += b.get(i) & 0xff;
        }
        return ~sum;
    }

    private static Run check(File image, String... args) throws Exception {
        // Every check targets bucket 'disks' in us-east-1a with --dry-run; the tests expect only
        // the 'Requesting volume size' line or an error.
        List<String> all = new ArrayList<String>(Arrays.asList(image.getPath(), "-z", "us-east-1a", "-b", "disks",
                "--dry-run"));
        all.addAll(Arrays.asList(args));
        return upload("ImportVolume", all.toArray(new String[all.size()]));
    }

    @Test
    public void theVolumeSizeComesFromTheImageFormatUnlessTheCheckIsSkipped() throws Exception {
        long gib = 1024L * 1024 * 1024;
        // 3 GiB of VMDK capacity gives 3 GB, and 1.5 GiB of VHD rounds up to 2 GB. Asking with -s
        // 2 for less than the image's 3 GiB is refused, and format names are accepted in any
        // letter case.
        assertEquals("Requesting volume size: 3 GB\n", check(file(vmdk(3 * gib)), "-f", "vmdk").out);
        assertEquals("Requesting volume size: 2 GB\n", check(file(vhd(gib + gib / 2)), "-f", "VHD").out);
        assertEquals("This file requires minimum of 3 GiB EBS volume.\n",
                check(file(vmdk(3 * gib)), "-f", "VMDK", "-s", "2").err);

        // 4096 zero bytes contain neither format's header. The VMDK check therefore reports magic
        // number 0, and the VHD check echoes the first eight bytes, all NUL characters.
        File noImage = file(new byte[4096]);
        Run vmdk = check(noImage, "-f", "VMDK");
        assertEquals(1, vmdk.status);
        assertEquals("ERROR: This does not appear to be a Stream Optimized VMDK. It contains invalid magic number 0\n",
                vmdk.err);
        assertEquals("ERROR: This does not appear to be a dynamic VHD image. Image starts with " + new String(new byte[8])
                + "\n", check(noImage, "-f", "VHD").err);
        // --dont-verify-format skips the header check, and the size then comes from -s.
        assertEquals("Requesting volume size: 5 GB\n", check(noImage, "-f", "VMDK", "--dont-verify-format", "-s", "5").out);
    }

    @Test
    public void anExportTaskOfAnInstanceIsCancelledOnce() throws Exception {
        String instanceId = ec2("RunInstances", "ami-1a2b3c01").lines()[1].split("\t")[1];
        Jec2 jec2 = jec2();
        // No command creates export tasks, so the test calls the client directly.
        ExportTaskDescription task = jec2.createInstanceExportTask("backup", instanceId, "vmware", "exports", "vm/",
                "VMDK", "ova").getResponse();
        assertEquals("active", task.getState());
        // The destination prefix is the given 'vm/', then the task id, then the 'ova' extension.
        assertEquals("vm/" + task.getExportTaskId() + ".ova", task.getDestination().getS3Prefix());

        assertEquals("EXPORT-TASK\t" + task.getExportTaskId() + "\n", ec2("CancelExportTask", task.getExportTaskId()).out);
        ExportTaskDescription cancelled = jec2.describeExportTasks(new String[] { task.getExportTaskId() }).getResponse().get(0);
        assertEquals("cancelled " + instanceId + " vmware", cancelled.getState() + " "
                + cancelled.getSource().getInstanceId() + " " + cancelled.getSource().getTargetEnvironment());
        // A second cancel fails on the task's state, and an id that was never created fails as not
        // found.
        assertTrue(ec2("CancelExportTask", task.getExportTaskId()).err.startsWith("Client.IncorrectState:"));
        assertTrue(ec2("CancelExportTask", "export-i-00000000").err.startsWith(
                "Client.InvalidExportTaskID.NotFound: The export task ID 'export-i-00000000' does not exist"));
        // The AssertionError is not an AmazonServiceException, so it escapes the catch and fails
        // the test when no error is thrown.
        try {
            jec2.createInstanceExportTask(null, "i-00000000", "vmware", "exports", null, "VMDK", null);
            throw new AssertionError("exported an unknown instance");
        } catch (AmazonServiceException e) {
            assertEquals("InvalidInstanceID.NotFound", e.getErrorCode());
        }
    }
}
