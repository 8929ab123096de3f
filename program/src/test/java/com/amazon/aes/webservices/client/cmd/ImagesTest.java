/*
 * Exercises the image commands end to end through CommandRunner.ec2, reading ids and fields out of
 * the tab-separated output lines. Each test registers or creates its own images and instances and
 * feeds their ids to later commands. ami-1a2b3c01 and ami-1a2b3c02 exist before any test runs.
 * Images registered here are owned by account 123456789012. assertError checks for exit status 1
 * and for the start of the error text.
 */
package com.amazon.aes.webservices.client.cmd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** Images: registered, created, copied, described, deregistered; their attributes, product codes; bundle tasks. */
public class ImagesTest extends CommandRunner {

    /** The lines of a run that start with the type given. */
    private static String[] lines(Run run, String type) {
        // Matching type plus a tab stops a type such as IMAGE from matching a longer type name
        // that begins with it.
        return Arrays.stream(run.lines()).filter(l -> l.startsWith(type + "\t")).toArray(String[]::new);
    }

    /** Field n of the run's first line of that type. */
    private static String field(Run run, String type, int n) {
        // split without a limit drops trailing empty fields, so n must index a field before the
        // last non-empty one. Only the first matching line is read, and the call throws when no
        // line matches.
        return lines(run, type)[0].split("\t")[n];
    }

    private static void assertError(Run run, String start) {
        // Commands signal failure with exit status 1, and stdout serves as the assertion message.
        assertEquals(run.out, 1, run.status);
        assertTrue(run.err, run.err.startsWith(start));
    }

    @Test
    public void imagesAreRegisteredCreatedCopiedDescribedAndDeregistered() throws Exception {
        String manifestImage = field(ec2("RegisterImage", "bucket/web.manifest.xml", "-n", "web"), "IMAGE", 1);
        String instance = field(ec2("RunInstances", "ami-1a2b3c01"), "INSTANCE", 1);
        Run created = ec2("CreateImage", instance, "-n", "snapshotted", "-d", "from an instance");
        assertEquals(created.err, 0, created.status);
        String createdImage = field(created, "IMAGE", 1);
        Run createdShown = ec2("DescribeImages", createdImage);
        assertEquals("123456789012/snapshotted", field(createdShown, "IMAGE", 2));
        // Field 4 of the mapping line is the snapshot that CreateImage made; it is reused below as
        // another image's root.
        String snapshot = field(createdShown, "BLOCKDEVICEMAPPING", 4);
        assertArrayEquals(new String[] { "BLOCKDEVICEMAPPING\tEBS\t/dev/xvda\t\t" + snapshot + "\t\ttrue\t\t\tNot Encrypted" },
                lines(createdShown, "BLOCKDEVICEMAPPING"));

        // -s makes the snapshot the root device. The two -b options add an ephemeral mapping and
        // an EBS mapping whose 20 and false appear in the described output.
        Run rooted = ec2("RegisterImage", "-n", "rooted", "-s", snapshot, "-a", "x86_64", "-b", "/dev/sdb=ephemeral0",
                "-b", "/dev/sdc=" + snapshot + ":20:false");
        String rootedImage = field(rooted, "IMAGE", 1);
        // The two name filters return images matching either name. Each IMAGE line is followed by
        // its mappings, with the root /dev/sda1 listed after the ones given by -b.
        Run mine = ec2("DescribeImages", "-o", "self", "-F", "name=web", "-F", "name=rooted");
        assertArrayEquals(new String[] {
                "IMAGE\t" + manifestImage + "\t123456789012/web\t123456789012\tavailable\tprivate\t\ti386\tmachine\t\t\t\t"
                        + "instance-store\t/dev/sda1\tparavirtual\txen",
                "IMAGE\t" + rootedImage + "\t123456789012/rooted\t123456789012\tavailable\tprivate\t\tx86_64\tmachine\t\t\t\t"
                        + "ebs\t/dev/sda1\tparavirtual\txen",
                "BLOCKDEVICEMAPPING\tEPHEMERAL\t/dev/sdb\tephemeral0",
                "BLOCKDEVICEMAPPING\tEBS\t/dev/sdc\t\t" + snapshot + "\t20\tfalse\t\t\tNot Encrypted",
                "BLOCKDEVICEMAPPING\tEBS\t/dev/sda1\t\t" + snapshot + "\t\t\t\t\tNot Encrypted" }, mine.lines());
        // An image owned by another account shows as public with a kernel id, and its last two
        // fields are empty.
        assertEquals("IMAGE\tami-1a2b3c02\t099720109477/ubuntu/images/ubuntu-trusty-14.04-i386-server-20150325\t099720109477"
                + "\tavailable\tpublic\t\ti386\tmachine\taki-919dcaf8\t\t\tinstance-store\t/dev/sda1\t\t\n",
                ec2("DescribeImages", "ami-1a2b3c02").out);

        // The copy keeps all three block device mappings of its source.
        String copy = field(ec2("CopyImage", "-r", "us-west-2", "-s", rootedImage, "-n", "rooted-copy"), "IMAGE", 1);
        assertEquals(3, lines(ec2("DescribeImages", copy), "BLOCKDEVICEMAPPING").length);
        assertEquals("IMAGE\t" + copy + "\n", ec2("DeregisterImage", copy).out);
        // The error text wraps the missing id in brackets.
        assertError(ec2("DescribeImages", copy), "Client.InvalidAMIID.NotFound: The image id '[" + copy + "]' does not exist");
    }

    @Test
    public void registeringNeedsANewNameAndExistingSnapshotsAndOnlyTheOwnerDeregisters() throws Exception {
        ec2("RegisterImage", "bucket/twice.manifest.xml", "-n", "twice");
        // A second image named 'twice' is refused, while two registrations without -n are both
        // accepted, so absent names do not collide.
        assertError(ec2("RegisterImage", "bucket/again.manifest.xml", "-n", "twice"), "Client.InvalidAMIName.Duplicate:");
        ec2("RegisterImage", "bucket/one.manifest.xml");
        assertEquals(0, ec2("RegisterImage", "bucket/two.manifest.xml").status);
        assertError(ec2("RegisterImage", "-n", "nosnap", "-s", "snap-00000000"),
                "Client.InvalidSnapshot.NotFound: The snapshot 'snap-00000000' does not exist.");
        // The caller does not own ami-1a2b3c01, so deregistering it is refused.
        assertError(ec2("DeregisterImage", "ami-1a2b3c01"), "Client.AuthFailure: Not authorized for image:ami-1a2b3c01");
    }

    @Test
    public void launchPermissionsAreAddedShownAndReset() throws Exception {
        String image = field(ec2("RegisterImage", "bucket/shared.manifest.xml", "-n", "shared"), "IMAGE", 1);
        // Adding one account prints one ADD line of type userId.
        assertArrayEquals(new String[] { "launchPermission\t" + image + "\tADD\tuserId\t111122223333" },
                ec2("ModifyImageAttribute", image, "-l", "-a", "111122223333").lines());
        ec2("ModifyImageAttribute", image, "-l", "-a", "all");
        String[] shown = ec2("DescribeImageAttribute", image, "-l").lines();
        // The lines are sorted so the assertion does not depend on the order of the group and
        // userId lines.
        Arrays.sort(shown);
        assertArrayEquals(new String[] { "launchPermission\t" + image + "\tgroup\tall",
                "launchPermission\t" + image + "\tuserId\t111122223333" }, shown);
        // -x filters by who may launch the image: the shared account sees it, and with 'all' the
        // image shows as public.
        assertEquals(1, ec2("DescribeImages", image, "-x", "111122223333").lines().length);
        assertEquals("public", field(ec2("DescribeImages", image, "-x", "all"), "IMAGE", 5));

        // The reset drops both permissions: no attribute lines remain, and -x all no longer
        // matches the image.
        assertEquals("launchPermission\t" + image + "\tRESET\n", ec2("ResetImageAttribute", image, "-l").out);
        assertEquals("", ec2("DescribeImageAttribute", image, "-l").out);
        assertEquals("", ec2("DescribeImages", image, "-x", "all").out);

        Run noAttribute = ec2("DescribeImageAttribute", image);
        assertEquals(1, noAttribute.status);
        // Exactly one attribute option is required, and giving none is refused by option parsing.
        assertTrue(noAttribute.err, noAttribute.err.startsWith("One, and only one, of [-l, --launch-permission, -p"));
    }

    @Test
    public void aProductCodeOfTheImageIsConfirmedOnItsInstances() throws Exception {
        String image = field(ec2("RegisterImage", "bucket/paid.manifest.xml", "-n", "paid"), "IMAGE", 1);
        // The modify output has an empty field before productCode that the describe output lacks.
        assertEquals("productCodes\t" + image + "\t\tproductCode\t774F4FF8\n",
                ec2("ModifyImageAttribute", image, "-p", "774F4FF8").out);
        assertEquals("productCodes\t" + image + "\tproductCode\t774F4FF8\n", ec2("DescribeImageAttribute", image, "-p").out);
        String instance = field(ec2("RunInstances", image), "INSTANCE", 1);
        // The code set on the image confirms as true for an instance launched from it, together
        // with the owner account. An unrelated code gives false and an empty owner.
        assertEquals("774F4FF8\t" + instance + "\ttrue\t123456789012\n",
                ec2("ConfirmProductInstance", "774F4FF8", "-i", instance).out);
        assertEquals("11111111\t" + instance + "\tfalse\t\n", ec2("ConfirmProductInstance", "11111111", "-i", instance).out);
    }

    @Test
    public void aBundleTaskIsDescribedAndCancelled() throws Exception {
        String instance = field(ec2("RunInstances", "ami-1a2b3c02"), "INSTANCE", 1);
        Run bundled = ec2("BundleInstance", instance, "-b", "bundles", "-p", "web", "-o", "OWNERKEY", "-w", "ownersecret",
                "--no-bucket-setup");
        assertEquals(bundled.err, 0, bundled.status);
        String bundle = field(bundled, "BUNDLE", 1);
        // The BUNDLE line starts with the bundle id, then the instance, the bucket and the prefix.
        assertTrue(bundled.out, bundled.out.startsWith("BUNDLE\t" + bundle + "\t" + instance + "\tbundles\tweb\t"));
        // Field 7 of a BUNDLE line is the state: pending after creation, then cancelling after the
        // cancel and again when described later.
        assertEquals("pending", field(ec2("DescribeBundleTasks", "-F", "s3-bucket=bundles"), "BUNDLE", 7));
        assertEquals("cancelling", field(ec2("CancelBundleTask", bundle), "BUNDLE", 7));
        assertEquals("cancelling", field(ec2("DescribeBundleTasks", bundle), "BUNDLE", 7));
        assertError(ec2("CancelBundleTask", "bun-00000000"), "Client.InvalidBundleID.NotFound:");
    }
}
