/*
 * Drives the reserved-instance and license commands through CommandRunner.ec2 and checks
 * tab-separated output by field index. purchase() buys ONE_YEAR and returns the new reservation
 * id. A reservation reads payment-pending on its first describe and active after that. Because a
 * listing made before any describe is refused, the listing and modification tests describe the
 * reservation first. Counts move between states: available, cancelled, retired, active and
 * inactive license capacity.
 */
package com.amazon.aes.webservices.client.cmd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazonaws.services.ec2.model.PurchaseReservedInstancesOfferingRequest;

import java.util.Arrays;

import org.junit.Test;

/** Reserved instances: the offerings, purchases, listings and modifications; and licenses. */
public class ReservedInstancesTest extends CommandRunner {
    /**
     * The offering every purchase buys; it is the first line the server returns for m1.small in
     * us-east-1a.
     */
    private static final String ONE_YEAR = "438012d3-4052-4cc7-b2e3-8d3372e0e706";

    @Test
    public void offeringsAreFilteredByTypeZoneTenancyDurationAndMarketplace() throws Exception {
        String[] lines = ec2("DescribeReservedInstancesOfferings", "-t", "m1.small", "-z", "us-east-1a").lines();
        // Each offering line is followed by its own RECURRING-CHARGE and PRICING_DETAIL lines, so
        // the nine lines cover several offerings.
        assertEquals(9, lines.length);
        assertEquals("OFFERING\tAWS\t" + ONE_YEAR + "\tus-east-1a\tm1.small\t1y \t61.0\t0.0\tLinux/UNIX\tUSD\tdefault\t"
                + "Heavy Utilization", lines[0]);
        assertEquals("RECURRING-CHARGE\tHourly\t0.005", lines[1]);
        assertTrue(lines[5], lines[5].startsWith("OFFERING\t3rd Party\t"));
        assertArrayEquals(new String[] { "PRICING_DETAIL\t2\t$30.0", "PRICING_DETAIL\t5\t$32.5" },
                new String[] { lines[7], lines[8] });
        // Excluding the marketplace, fixing the duration and choosing one offering type still
        // leave ONE_YEAR first.
        assertEquals(ONE_YEAR, ec2("DescribeReservedInstancesOfferings", "-t", "m1.small", "-z", "us-east-1a",
                "--exclude-marketplace", "--min-duration", "12", "--max-duration", "12", "--offering-type",
                "Heavy Utilization").lines()[0].split("\t")[2]);
        assertEquals(2, ec2("DescribeReservedInstancesOfferings", "--tenancy", "dedicated").lines().length);
    }

    @Test
    public void aPurchaseIsPaymentPendingUntilDescribedThenActive() throws Exception {
        // The option parser refuses a missing count before any request is sent.
        assertTrue(ec2("PurchaseReservedInstancesOffering", "-o", ONE_YEAR).err
                .startsWith("Required option '-c, --instance-count INSTANCE-COUNT' missing"));
        // This fits a limit checked against count times the 61.0 fixed price: 2 × 61.0 = 122
        // exceeds 100, while the single purchase below costs 61.0 and passes.
        assertTrue(ec2("PurchaseReservedInstancesOffering", "-o", ONE_YEAR, "-c", "2", "-l", "100").err
                .startsWith("Client.ReservedInstancesLimitPriceExceeded:"));
        ec2("PurchaseReservedInstancesOffering", "-o", ONE_YEAR, "-c", "1", "-l", "100", "--currency-code", "USD");
        // getLastRequest shows what the command actually sent, here the currency from
        // --currency-code.
        assertEquals("USD", ((PurchaseReservedInstancesOfferingRequest) server.getLastRequest()).getLimitPrice().getCurrencyCode());
        String id = purchase(2);
        // Field 11 is the state. This first describe sees payment-pending, and the describe on the
        // next line already sees active.
        assertEquals("payment-pending", ec2("DescribeReservedInstances", id).lines()[0].split("\t")[11]);
        String[] reserved = ec2("DescribeReservedInstances", id).lines()[0].split("\t");
        // The first nine fields are the label, id, zone, type, product, duration, fixed price,
        // usage price and count of 2.
        assertEquals("RESERVEDINSTANCES\t" + id + "\tus-east-1a\tm1.small\tLinux/UNIX\t1y \t61.0\t0.0\t2", String.join("\t",
                Arrays.copyOf(reserved, 9)));
        assertEquals("active", reserved[11]);
    }

    @Test
    public void aListingOfActiveInstancesKeepsItsSchedulesAndCountsAndCanBeCancelled() throws Exception {
        String id = purchase(3);
        // Refused because the reservation has not yet been described, so it is still pending.
        assertTrue(ec2("CreateReservedInstancesListing", "12:50", "-r", id, "-i", "1").err
                .startsWith("Client.InvalidParameterValue:"));
        ec2("DescribeReservedInstances", id);
        // Each "months:price" pair becomes a PRICE-SCHEDULE line, with only the first marked true.
        // Here 2 of the 3 instances are listed.
        String[] listed = ec2("CreateReservedInstancesListing", "12:50.5", "6:30", "-r", id, "-i", "2").lines();
        String listing = listed[0].split("\t")[1];
        assertTrue(listed[0], listed[0].matches("LISTING\t" + listing + "\t" + id + "\t[^\t]+\t[^\t]+\tactive\tactive"));
        assertArrayEquals(new String[] { "INSTANCE-COUNT\tavailable\t2", "INSTANCE-COUNT\tsold\t0",
                "INSTANCE-COUNT\tcancelled\t0", "INSTANCE-COUNT\tpending\t0", "PRICE-SCHEDULE\t12\t$50.5\ttrue",
                "PRICE-SCHEDULE\t6\t$30.0\tfalse" }, Arrays.copyOfRange(listed, 1, 7));
        // Refused because 2 of 3 instances are already listed, leaving 1, which is fewer than the
        // 2 asked for.
        assertTrue(ec2("CreateReservedInstancesListing", "12:50", "-r", id, "-i", "2").err
                .startsWith("Client.InvalidParameterValue:"));
        // Describing by listing and reservation id reproduces the creation output exactly, while
        // an unknown reservation id prints nothing.
        assertEquals(String.join("\n", listed) + "\n", ec2("DescribeReservedInstancesListings", listing, "-r", id).out);
        assertEquals("", ec2("DescribeReservedInstancesListings", listing, "-r", "nope").out);

        // Cancelling moves the 2 listed instances from available to cancelled, and a second cancel
        // is refused.
        String[] cancelled = ec2("CancelReservedInstancesListing", listing).lines();
        assertEquals("cancelled", cancelled[0].split("\t")[5]);
        assertEquals("INSTANCE-COUNT\tavailable\t0", cancelled[1]);
        assertEquals("INSTANCE-COUNT\tcancelled\t2", cancelled[3]);
        assertTrue(ec2("CancelReservedInstancesListing", listing).err.startsWith("Client.InvalidParameterValue:"));
    }

    @Test
    public void aModificationRetiresTheInstancesForNewOnesOfTheTargetConfigurations() throws Exception {
        String id = purchase(3);
        ec2("DescribeReservedInstances", id);
        // The target counts must add up to the reservation's 3; a single target of 2 is refused.
        assertTrue(ec2("ModifyReservedInstances", id, "-c", "zone=us-east-1b,count=2").err
                .startsWith("Client.InvalidParameterValue:"));
        // Two targets, 2 + 1 = 3, are accepted. Field 1 of the first line is the modification id.
        String modification = ec2("ModifyReservedInstances", id, "-c", "zone=us-east-1b,count=2", "-c",
                "zone=us-east-1a,count=1,instance-type=m1.medium").lines()[0].split("\t")[1];
        String[] lines = ec2("DescribeReservedInstancesModifications", modification).lines();
        assertTrue(lines[0], lines[0].startsWith("RESERVEDINSTANCESMODIFICATION\t" + modification + "\ttoken-"));
        assertEquals("fulfilled", lines[0].split("\t")[6]);
        assertEquals("RESERVEDINSTANCES\t" + id, lines[1]);
        // Field 5 of each MODIFICATION-RESULT line is the new reservation id, which is described
        // below.
        assertTrue(lines[2], lines[2].startsWith("MODIFICATION-RESULT\tus-east-1b\t2\t\t\t"));
        assertTrue(lines[3], lines[3].startsWith("MODIFICATION-RESULT\tus-east-1a\t1\t\tm1.medium\t"));
        // The original reservation is retired, and its instances now live in the new reservations.
        assertEquals("retired", ec2("DescribeReservedInstances", id).lines()[0].split("\t")[11]);
        String[] moved = ec2("DescribeReservedInstances", lines[2].split("\t")[5]).lines()[0].split("\t");
        assertEquals("us-east-1b 2 active", moved[2] + " " + moved[8] + " " + moved[11]);
        // Both filters match this modification, so the filtered output has as many lines as the
        // direct describe.
        assertEquals(lines.length, ec2("DescribeReservedInstancesModifications", "-F", "status=fulfilled",
                "-F", "reserved-instances-modification-id=" + modification).lines().length);
    }

    @Test
    public void licenseCapacityIsActivatedAndDeactivatedWithinWhatIsFree() throws Exception {
        // A license line is followed by its active and inactive capacity lines, and "*" in the
        // filter value matches any prefix.
        assertArrayEquals(new String[] { "lic-1a2b3c02\tMicrosoft/SQL Server Web\tWindows", "active\t0\t0\t",
                "inactive\t4\t0\t" }, ec2("DescribeLicenses", "-F", "type=*Web").lines());
        // Activating 3 of 4 inactive and then deactivating 1 leaves 2 active and 2 inactive.
        // Deactivating 3 then exceeds the 2 active and is refused.
        assertEquals("true\n", ec2("ActivateLicense", "lic-1a2b3c02", "-c", "3").out);
        assertEquals(0, ec2("DeactivateLicense", "lic-1a2b3c02", "-c", "1").status);
        String[] lines = ec2("DescribeLicenses", "lic-1a2b3c02").lines();
        assertArrayEquals(new String[] { "active\t2\t0\t", "inactive\t2\t0\t" }, new String[] { lines[1], lines[2] });
        assertTrue(ec2("DeactivateLicense", "lic-1a2b3c02", "-c", "3").err.startsWith("Client.InvalidParameterValue:"));
    }

    /**
     * Buys without a limit price, so any count succeeds. Field 1 of the first line is the new
     * reservation id.
     */
    private static String purchase(int count) throws Exception {
        String[] line = ec2("PurchaseReservedInstancesOffering", "-o", ONE_YEAR, "-c", String.valueOf(count)).lines()[0]
                .split("\t");
        assertEquals("RESERVEDINSTANCES", line[0]);
        return line[1];
    }
}
