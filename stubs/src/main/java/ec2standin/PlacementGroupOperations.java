// Part of the EC2 stand-in server (see README.md, "Stand-ins"): placement groups.
package ec2standin;

import com.amazonaws.services.ec2.model.CreatePlacementGroupRequest;
import com.amazonaws.services.ec2.model.DeletePlacementGroupRequest;
import com.amazonaws.services.ec2.model.DescribePlacementGroupsRequest;
import com.amazonaws.services.ec2.model.DescribePlacementGroupsResult;
import com.amazonaws.services.ec2.model.PlacementGroup;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps placement groups in memory by name, in creation order, each created in the available state
 * and dropped from the map at once when deleted.
 */
public class PlacementGroupOperations {
    private final Map<String, PlacementGroup> groups = new LinkedHashMap<String, PlacementGroup>();

    /** The one strategy the service offers is "cluster". */
    public void createPlacementGroup(CreatePlacementGroupRequest request) {
        // Only cluster passes here, unlike EC2, which also accepts spread and partition.
        if (!"cluster".equals(request.getStrategy())) {
            throw State.error("InvalidParameterValue", "Value (" + request.getStrategy()
                    + ") for parameter strategy is invalid. Valid values: cluster");
        }
        if (groups.containsKey(request.getGroupName())) {
            throw State.error("InvalidPlacementGroup.Duplicate", "The Placement Group '" + request.getGroupName()
                    + "' already exists.");
        }
        groups.put(request.getGroupName(), new PlacementGroup().withGroupName(request.getGroupName())
                .withStrategy(request.getStrategy()).withState("available"));
    }

    public void deletePlacementGroup(DeletePlacementGroupRequest request) {
        if (groups.remove(request.getGroupName()) == null) {
            throw unknown(request.getGroupName());
        }
    }

    public DescribePlacementGroupsResult describePlacementGroups(DescribePlacementGroupsRequest request) {
        return new DescribePlacementGroupsResult().withPlacementGroups(State.select(groups.values(), "groupName",
                request.getGroupNames(), request.getFilters(), "InvalidPlacementGroup.Unknown",
                "The Placement Group '%s' is unknown."));
    }

    private static RuntimeException unknown(String name) {
        return State.error("InvalidPlacementGroup.Unknown", "The Placement Group '" + name + "' is unknown.");
    }
}
