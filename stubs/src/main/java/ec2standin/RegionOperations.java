// Part of the EC2 stand-in server (see README.md, "Stand-ins"): regions and availability zones,
// from the data file.
package ec2standin;

import com.amazonaws.services.ec2.model.AvailabilityZone;
import com.amazonaws.services.ec2.model.AvailabilityZoneMessage;
import com.amazonaws.services.ec2.model.DescribeAvailabilityZonesRequest;
import com.amazonaws.services.ec2.model.DescribeAvailabilityZonesResult;
import com.amazonaws.services.ec2.model.DescribeRegionsRequest;
import com.amazonaws.services.ec2.model.DescribeRegionsResult;
import com.amazonaws.services.ec2.model.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds regions and availability zones afresh on each call from the shared data file's rows, then
 * narrows them by the names and filters asked for through State.select.
 */
public class RegionOperations {
    private final State state;

    RegionOperations(State state) {
        this.state = state;
    }

    public DescribeRegionsResult describeRegions(DescribeRegionsRequest request) {
        List<Region> regions = new ArrayList<Region>();
        for (String[] row : state.data.rows("region")) {
            regions.add(new Region().withRegionName(row[0]).withEndpoint(row[1]));
        }
        return new DescribeRegionsResult().withRegions(State.select(regions, "regionName", request.getRegionNames(),
                request.getFilters(), "InvalidParameterValue", "Invalid region: %s"));
    }

    public DescribeAvailabilityZonesResult describeAvailabilityZones(DescribeAvailabilityZonesRequest request) {
        List<AvailabilityZone> zones = new ArrayList<AvailabilityZone>();
        for (String[] row : state.data.rows("zone")) {
            List<AvailabilityZoneMessage> messages = new ArrayList<AvailabilityZoneMessage>();
            for (int i = 3; i < row.length; i++) {
                messages.add(new AvailabilityZoneMessage().withMessage(row[i]));
            }
            zones.add(new AvailabilityZone().withZoneName(row[0]).withRegionName(row[1]).withState(row[2])
                    .withMessages(messages));
        }
        return new DescribeAvailabilityZonesResult().withAvailabilityZones(State.select(zones, "zoneName",
                request.getZoneNames(), request.getFilters(), "InvalidParameterValue",
                "Invalid availability zone: [%s]", "message", "messages"));
    }
}
