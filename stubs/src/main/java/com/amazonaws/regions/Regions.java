// Stand-in for the vendor SDK's Regions (see README.md, "Stand-ins"): the service's regions by
// name. The program names GovCloud; the others are the regions an S3 bucket location can name.
package com.amazonaws.regions;

public enum Regions {
    GovCloud("us-gov-west-1"),
    US_EAST_1("us-east-1"),
    US_WEST_1("us-west-1"),
    US_WEST_2("us-west-2"),
    EU_WEST_1("eu-west-1"),
    EU_CENTRAL_1("eu-central-1"),
    AP_SOUTHEAST_1("ap-southeast-1"),
    AP_SOUTHEAST_2("ap-southeast-2"),
    AP_NORTHEAST_1("ap-northeast-1"),
    SA_EAST_1("sa-east-1"),
    CN_NORTH_1("cn-north-1");

    private final String name;

    Regions(String name) {
        this.name = name;
    }

    /** The region's name, e.g. "us-east-1". */
    public String getName() { return name; }
}
