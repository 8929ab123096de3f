/*
 * Runs the instance commands through CommandRunner.ec2 and checks their tab-separated output and
 * error texts. The local field helper collects one column from every line of a type, so a run of
 * several instances yields a list. keyFile creates a key pair and saves its private key for
 * GetPassword. Tests build state in order: a key pair and a group before a run, then ids from that
 * run in later commands, and a stop before an attribute change.
 */
package com.amazon.aes.webservices.client.cmd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Instances: run, described, stopped, started, rebooted and terminated; their console output,
 * password, attributes, status and monitoring.
 */
public class InstancesTest extends CommandRunner {

    @Test
    public void instancesRunStopStartRebootAndTerminateAndTheirGroupGoesOnlyThen() throws Exception {
        ec2("CreateKeyPair", "k1");
        // AddGroup prints the group id as field 1.
        String web = ec2("AddGroup", "web", "-d", "web servers").out.split("\t")[1];
        // -n 2 launches two instances in one reservation, and the run itself reports them as
        // pending.
        Run run = ec2("RunInstances", "ami-1a2b3c01", "-n", "2", "-k", "k1", "-g", "web", "-t", "m1.large");
        assertEquals(run.err, 0, run.status);
        assertTrue(run.out, run.out.startsWith("RESERVATION\tr-"));
        List<String> ids = field(run, "INSTANCE", 1);
        assertEquals(List.of("pending", "pending"), field(run, "INSTANCE", 5));
        assertEquals(List.of("k1", "k1"), field(run, "INSTANCE", 6));
        assertEquals(List.of("m1.large", "m1.large"), field(run, "INSTANCE", 9));
        String a = ids.get(0);
        String b = ids.get(1);

        ec2("CreateTags", a, "--tag", "Name=first");
        Run described = ec2("DescribeInstances", a, b);
        // When described afterwards, both instances report running.
        assertEquals(List.of("running", "running"), field(described, "INSTANCE", 5));
        // Column 27 holds the group id; splitting with -1 keeps the empty columns in front of it.
        assertEquals(List.of(web, web), field(described, "INSTANCE", 27));
        assertTrue(described.out, described.out.contains("\nTAG\tinstance\t" + a + "\tName\tfirst\n"));
        Run inUse = ec2("DeleteGroup", "web");
        // The group cannot be deleted while instances use it; once they are terminated, the delete
        // at the end of this test succeeds.
        assertTrue(inUse.err, inUse.err.startsWith("Client.DependencyViolation:"));

        // Each INSTANCE line gives the state before the call and the state after it.
        assertEquals("INSTANCE\t" + a + "\trunning\tstopping\n", ec2("StopInstances", a).out);
        assertEquals(List.of(a), field(ec2("DescribeInstances", "-F", "instance-state-name=stopped"), "INSTANCE", 1));
        // b was never stopped, so starting it reports running to running.
        assertArrayEquals(new String[] { "INSTANCE\t" + a + "\tstopped\tpending", "INSTANCE\t" + b + "\trunning\trunning" },
                ec2("StartInstances", a, b).lines());
        assertEquals(0, ec2("RebootInstances", a, b).status);
        assertArrayEquals(new String[] { "INSTANCE\t" + a + "\trunning\tshutting-down",
                "INSTANCE\t" + b + "\trunning\tshutting-down" }, ec2("TerminateInstances", a, b).lines());
        assertEquals(List.of("terminated", "terminated"), field(ec2("DescribeInstances", a, b), "INSTANCE", 5));
        assertEquals(0, ec2("DeleteGroup", "web").status);
    }

    @Test
    public void aRunNeedsAKnownImageKeyPairGroupAndZone() throws Exception {
        // Each unknown reference gets its own error code, and an unknown zone is reported as a
        // parameter error.
        assertTrue(ec2("RunInstances", "ami-00000000").err.startsWith("Client.InvalidAMIID.NotFound:"));
        assertTrue(ec2("RunInstances", "ami-1a2b3c01", "-k", "none").err.startsWith("Client.InvalidKeyPair.NotFound:"));
        assertTrue(ec2("RunInstances", "ami-1a2b3c01", "-g", "none").err.startsWith("Client.InvalidGroup.NotFound:"));
        assertTrue(ec2("RunInstances", "ami-1a2b3c01", "-z", "none").err.startsWith("Client.InvalidParameterValue:"));
        assertTrue(ec2("StopInstances", "i-00000000").err.startsWith("Client.InvalidInstanceID.NotFound:"));
    }

    @Test
    public void theConsoleOutputNamesTheInstanceAndOnlyItsKeyPairDecryptsThePassword() throws Exception {
        // Two key pairs are created but the instance is launched with k2 only, so k3's private key
        // cannot decrypt its password.
        File key = keyFile("k2");
        File otherKey = keyFile("k3");
        String id = field(ec2("RunInstances", "ami-1a2b3c01", "-k", "k2"), "INSTANCE", 1).get(0);

        String[] console = ec2("GetConsoleOutput", id).lines();
        assertEquals(id, console[0]);
        assertEquals("Booting instance " + id + " from image ami-1a2b3c01 (amzn-ami-hvm-2015.03.0.x86_64-gp2)", console[2]);

        Run password = ec2("GetPassword", id, "-k", key.getPath());
        // The password is 12 alphanumeric characters, and stderr serves as the failure message.
        assertTrue(password.err, password.out.matches("[A-Za-z0-9]{12}\n"));
        Run wrongKey = ec2("GetPassword", id, "-k", otherKey.getPath());
        assertEquals(1, wrongKey.status);
        assertTrue(wrongKey.err, wrongKey.err.startsWith("The password of instance " + id + " could not be decrypted"));
    }

    @Test
    public void attributesAreReadChangedWhileStoppedAndReset() throws Exception {
        String id = field(ec2("RunInstances", "ami-1a2b3c01"), "INSTANCE", 1).get(0);
        assertEquals("instanceType\t" + id + "\tm1.small\n", ec2("DescribeInstanceAttribute", id, "-t").out);
        Run running = ec2("ModifyInstanceAttribute", id, "-t", "m1.large");
        // Changing the type is refused while the instance runs and accepted once it is stopped.
        assertTrue(running.err, running.err.startsWith("Client.IncorrectInstanceState:"));

        ec2("StopInstances", id);
        assertEquals(0, ec2("ModifyInstanceAttribute", id, "-t", "m1.large").status);
        assertEquals("instanceType\t" + id + "\tm1.large\n", ec2("DescribeInstanceAttribute", id, "-t").out);
        ec2("ModifyInstanceAttribute", id, "--kernel", "aki-12345678");
        // After the reset, the kernel attribute shows an empty value.
        assertEquals("kernel\t" + id + "\tRESET\n", ec2("ResetInstanceAttribute", id, "--kernel").out);
        assertEquals("kernel\t" + id + "\t\n", ec2("DescribeInstanceAttribute", id, "--kernel").out);
        // With no attribute option, the command prints a usage hint on stderr.
        assertEquals("An attribute must be specified. (-h for usage)\n", ec2("ModifyInstanceAttribute", id).err);

        String first = ec2("AddGroup", "first", "-d", "one").out.split("\t")[1];
        String second = ec2("AddGroup", "second", "-d", "two").out.split("\t")[1];
        // Several -g options set the whole group list, which is printed comma-separated.
        assertEquals("groupSet\t" + id + "\t" + first + ", " + second + "\n",
                ec2("ModifyInstanceAttribute", id, "-g", first, "-g", second).out);

        ec2("ModifyInstanceAttribute", id, "--disable-api-termination", "true");
        // Once termination protection is on, terminating the instance fails.
        assertTrue(ec2("TerminateInstances", id).err.startsWith("Client.OperationNotPermitted:"));
    }

    @Test
    public void statusShowsChecksAndEventsMonitoringTurnsOnAndOff() throws Exception {
        // ImagesTest describes ami-1a2b3c02 as instance-store, and stopping its instance is
        // refused here. The instance in us-east-1c is the one the server reports as retiring.
        String healthy = field(ec2("RunInstances", "ami-1a2b3c02", "-z", "us-east-1a"), "INSTANCE", 1).get(0);
        String retiring = field(ec2("RunInstances", "ami-1a2b3c02", "-z", "us-east-1c"), "INSTANCE", 1).get(0);
        String stopped = field(ec2("RunInstances", "ami-1a2b3c01"), "INSTANCE", 1).get(0);
        assertTrue(ec2("StopInstances", healthy).err.startsWith("Client.UnsupportedOperation:"));
        ec2("StopInstances", stopped);

        String[] status = ec2("DescribeInstanceStatus", healthy, retiring).lines();
        assertEquals("INSTANCE\t" + healthy + "\tus-east-1a\trunning\t16\tok\tok\tactive\t", status[0]);
        assertTrue(status[3], status[3].startsWith("INSTANCE\t" + retiring + "\tus-east-1c\trunning\t16\tok\timpaired\tretiring\t"));
        assertTrue(status[4], status[4].startsWith("SYSTEMSTATUS\treachability\tfailed\t"));
        assertTrue(status[6], status[6].startsWith("EVENT\tinstance-retirement\t"));
        // A stopped instance is listed only with -A, and then with state code 80 and both checks
        // not-applicable.
        assertEquals(0, ec2("DescribeInstanceStatus", stopped).lines().length);
        assertEquals("INSTANCE\t" + stopped + "\tus-east-1a\tstopped\t80\tnot-applicable\tnot-applicable\tactive\t\n",
                ec2("DescribeInstanceStatus", stopped, "-A").out);
        assertEquals(0, ec2("ReportInstanceStatus", healthy, "--status", "impaired", "-r", "unresponsive").status);
        // An unknown reason code is refused with a message that names it.
        assertTrue(ec2("ReportInstanceStatus", healthy, "--status", "impaired", "-r", "no-such-reason").err
                .startsWith("'no-such-reason' is not a valid reason code."));

        // Field 15 of the INSTANCE line reflects the monitoring state set by MonitorInstances.
        assertEquals(healthy + "\tmonitoring-enabled\n", ec2("MonitorInstances", healthy).out);
        assertEquals(List.of("monitoring-enabled"), field(ec2("DescribeInstances", healthy), "INSTANCE", 15));
        assertEquals(healthy + "\tmonitoring-disabled\n", ec2("UnmonitorInstances", healthy).out);
    }

    /** The field at that index of each line of that type. */
    private static List<String> field(Run run, String type, int index) {
        List<String> values = new ArrayList<String>();
        for (String line : run.lines()) {
            if (line.startsWith(type + "\t")) {
                // The -1 limit keeps trailing empty fields, so high indexes such as 27 stay in
                // range even when later columns are empty. Unlike ImagesTest's field, every
                // matching line contributes a value.
                values.add(line.split("\t", -1)[index]);
            }
        }
        return values;
    }

    /** A new key pair, its private key saved in a file. */
    private static File keyFile(String name) throws Exception {
        String created = ec2("CreateKeyPair", name).out;
        File file = File.createTempFile("key", ".pem");
        file.deleteOnExit();
        // Drops the first output line and keeps the private key that follows it.
        Files.write(file.toPath(), created.substring(created.indexOf('\n') + 1).getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
