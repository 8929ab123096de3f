// Stand-in for the vendor SDK's Region (see README.md, "Stand-ins"): one region of the service.
package com.amazonaws.regions;

public final class Region {
    private final Regions region;

    private Region(Regions region) {
        this.region = region;
    }

    public static Region getRegion(Regions region) {
        return new Region(region);
    }

    /** The region's name, e.g. "us-gov-west-1". */
    public String getName() { return region.getName(); }

    @Override
    public String toString() { return getName(); }
}
