// Stand-in for the vendor SDK's EC2 model class DescribePlacementGroupsResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribePlacementGroupsResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<PlacementGroup> placementGroups;

    public List<PlacementGroup> getPlacementGroups() { return placementGroups; }
    public DescribePlacementGroupsResult withPlacementGroups(List<PlacementGroup> placementGroups) { this.placementGroups = placementGroups; return this; }
}
