/*
 * Covers spot requests, price history and the datafeed subscription through CommandRunner.ec2. A
 * request's launch specification must name an existing image, key pair and group. Each request
 * prints a request line followed by a status line. Cancelling changes both the request state and
 * the status code. The datafeed test relies on one subscription per account that describe finds
 * until it is deleted.
 */
package com.amazon.aes.webservices.client.cmd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Spot instance requests, the spot price history and the spot datafeed subscription. */
public class SpotInstancesTest extends CommandRunner {

    @Test
    public void spotRequestsAreOpenAndPendingEvaluationUntilCancelled() throws Exception {
        // The request below names this key with -k, and a missing key is refused.
        ec2("CreateKeyPair", "spotkey");
        Run requested = ec2("RequestSpotInstances", "ami-1a2b3c01", "-p", "0.05", "-n", "2", "-r", "persistent", "-k",
                "spotkey", "-z", "us-east-1a", "--valid-from", "2030-01-15T10:00:00", "--valid-until", "2030-02-15T00:00:00");
        assertEquals(requested.err, 0, requested.status);
        String[] lines = requested.lines();
        assertEquals(4, lines.length);
        // The -1 limit keeps empty fields, so indexes 7 and 8 stay the valid-from and valid-until
        // times.
        String[] first = lines[0].split("\t", -1);
        String id = first[1];
        assertTrue(lines[0], lines[0].matches("SPOTINSTANCEREQUEST\tsir-\\w+\t0.05\tpersistent\tLinux/UNIX\topen\t\\S+\t"
                + "2030-\\S+\t2030-\\S+\t\t\t\tami-1a2b3c01\tm1.small\tspotkey\tsg-\\w+\t"
                + "us-east-1a\t\t\tmonitoring-disabled\t\t\t"));
        // The two times share one format, so comparing the strings orders them in time.
        assertTrue("valid from, then valid until", first[7].compareTo(first[8]) < 0);
        assertTrue(lines[1], lines[1].startsWith("SPOTINSTANCESTATUS\tpending-evaluation\t"));
        String other = lines[2].split("\t")[1];

        // Describing with no ids prints exactly the lines RequestSpotInstances printed.
        assertEquals(requested.out, ec2("DescribeSpotInstanceRequests").out);
        assertEquals("SPOTINSTANCEREQUEST\t" + id + "\tcancelled\n", ec2("CancelSpotInstanceRequests", id).out);
        String[] cancelled = ec2("DescribeSpotInstanceRequests", id).lines();
        assertEquals("cancelled", cancelled[0].split("\t")[5]);
        assertTrue(cancelled[1], cancelled[1].startsWith("SPOTINSTANCESTATUS\tcanceled-before-fulfillment\t"));
        // Once the first request is cancelled, only the second is still open.
        assertEquals(other, ec2("DescribeSpotInstanceRequests", "-F", "state=open").lines()[0].split("\t")[1]);
        assertTrue(ec2("CancelSpotInstanceRequests", "sir-00000000").err
                .startsWith("Client.InvalidSpotInstanceRequestID.NotFound:"));
    }

    @Test
    public void theLaunchSpecificationNamesAnImageKeyAndGroupsThatExist() throws Exception {
        // Each call breaks one part of the specification: image, key, group, then request type.
        assertTrue(ec2("RequestSpotInstances", "ami-00000000", "-p", "0.05").err.startsWith("Client.InvalidAMIID.NotFound:"));
        assertTrue(ec2("RequestSpotInstances", "ami-1a2b3c01", "-p", "0.05", "-k", "nokey").err
                .startsWith("Client.InvalidKeyPair.NotFound:"));
        assertTrue(ec2("RequestSpotInstances", "ami-1a2b3c01", "-p", "0.05", "-g", "nogroup").err
                .startsWith("Client.InvalidGroup.NotFound:"));
        assertTrue(ec2("RequestSpotInstances", "ami-1a2b3c01", "-p", "0.05", "-r", "sometimes").err
                .startsWith("Client.InvalidParameterValue:"));
        // This image yields the Windows product, and --monitor sets field 19 to
        // monitoring-enabled.
        String windows = ec2("RequestSpotInstances", "ami-1a2b3c03", "-p", "0.2", "-g", "default", "--monitor").lines()[0];
        assertEquals("Windows", windows.split("\t")[4]);
        assertEquals("monitoring-enabled", windows.split("\t")[19]);
    }

    @Test
    public void thePriceHistoryIsFilteredByTypeProductZoneAndTimeNewestFirst() throws Exception {
        // With only a start time, the two records at or after it come back newest first.
        assertArrayEquals(new String[] {
                "SPOTINSTANCEPRICE\t0.008100\t2026-12-10T06:00:00+0000\tm1.small\tLinux/UNIX\tus-east-1a",
                "SPOTINSTANCEPRICE\t0.007500\t2026-12-05T12:00:00+0000\tm1.small\tLinux/UNIX\tus-east-1b" },
                ec2("DescribeSpotPriceHistory", "-t", "m1.small", "-s", "2026-12-04T00:00:00").lines());
        // An end time plus product and zone leaves only the one earlier record.
        assertArrayEquals(new String[] {
                "SPOTINSTANCEPRICE\t0.007100\t2026-12-01T00:00:00+0000\tm1.small\tLinux/UNIX\tus-east-1a" },
                ec2("DescribeSpotPriceHistory", "-t", "m1.small", "-d", "Linux/UNIX", "-a", "us-east-1a", "-e",
                        "2026-12-05T00:00:00").lines());
    }

    @Test
    public void theAccountHasOneDatafeedSubscriptionUntilDeleted() throws Exception {
        // Creating echoes the same line that describe returns, and after deletion describe reports
        // not-found.
        String line = "SPOTDATAFEEDSUBSCRIPTION\t123456789012\tfeedbucket\tfeeds/\tActive\n";
        assertEquals(line, ec2("CreateSpotDatafeedSubscription", "-b", "feedbucket", "-p", "feeds/").out);
        assertEquals(line, ec2("DescribeSpotDatafeedSubscription").out);
        assertEquals(0, ec2("DeleteSpotDatafeedSubscription").status);
        assertTrue(ec2("DescribeSpotDatafeedSubscription").err.startsWith("Client.InvalidSpotDatafeed.NotFound:"));
    }
}
