// Stand-in for the vendor SDK's S3 model Region (see README.md, "Stand-ins"): the region an S3
// bucket lives in, as its location constraint names it.
package com.amazonaws.services.s3.model;

import com.amazonaws.regions.Regions;

public final class Region {
    private final Regions region;

    private Region(Regions region) {
        this.region = region;
    }

    /**
     * The region of a bucket location: null, "" or "US" is the standard region (us-east-1), "EU"
     * is eu-west-1, any other value is a region name such as "ap-southeast-2".
     */
    public static Region fromValue(String location) {
        if (location == null || location.isEmpty() || "US".equals(location)) {
            return new Region(Regions.US_EAST_1);
        }
        if ("EU".equals(location)) {
            return new Region(Regions.EU_WEST_1);
        }
        for (Regions r : Regions.values()) {
            if (r.getName().equals(location)) {
                return new Region(r);
            }
        }
        throw new IllegalArgumentException("Not a bucket location: " + location);
    }

    public com.amazonaws.regions.Region toAWSRegion() {
        return com.amazonaws.regions.Region.getRegion(region);
    }

    @Override
    public String toString() { return region.getName(); }
}
