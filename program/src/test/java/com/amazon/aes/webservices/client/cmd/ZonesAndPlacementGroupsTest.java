/*
 * Runs ec2 commands through CommandRunner and checks their tab-separated output. The first test
 * covers the zone listing and the listing of one named zone. The second follows one placement
 * group through creation, a rejected duplicate, listing and deletion.
 */
package com.amazon.aes.webservices.client.cmd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** What the service offers: its availability zones; and placement groups. */
public class ZonesAndPlacementGroupsTest extends CommandRunner {

    @Test
    public void zonesComeFromTheServiceAndANamedOneAlone() throws Exception {
        // With no zone named, the listing is expected to have three lines.
        assertEquals(3, ec2("DescribeAvailabilityZones").lines().length);
        assertArrayEquals(new String[] { "AVAILABILITYZONE\tus-east-1c\timpaired\tus-east-1\t"
                + "us-east-1c is experiencing network connectivity issues" },
                ec2("DescribeAvailabilityZones", "us-east-1c").lines());
    }

    @Test
    public void aPlacementGroupIsListedUntilDeletedAndItsNameIsUnique() throws Exception {
        assertEquals("PLACEMENTGROUP\tpg1\tcluster\tavailable\n", ec2("CreatePlacementGroup", "pg1", "-s", "cluster").out);
        // The second create with the same name must fail, and the error goes to err rather than
        // out.
        assertTrue(ec2("CreatePlacementGroup", "pg1", "-s", "cluster").err
                .startsWith("Client.InvalidPlacementGroup.Duplicate:"));
        assertEquals("PLACEMENTGROUP\tpg1\tcluster\tavailable\n", ec2("DescribePlacementGroups").out);
        assertEquals("PLACEMENTGROUP\tpg1\tdeleted\n", ec2("DeletePlacementGroup", "pg1").out);
        // After deletion the listing prints nothing at all, not even a newline.
        assertEquals("", ec2("DescribePlacementGroups").out);
    }
}
