// Stand-in for the vendor SDK's EC2 model class DescribeLicensesResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeLicensesResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<License> licenses;

    public List<License> getLicenses() { return licenses; }
    public DescribeLicensesResult withLicenses(List<License> licenses) { this.licenses = licenses; return this; }
}
