// Stand-in for the vendor SDK's EC2 model class License (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class License implements Serializable {
    private static final long serialVersionUID = 1L;
    private String licenseId;
    private String type;
    private String pool;
    private List<LicenseCapacity> capacities;

    public String getLicenseId() { return licenseId; }
    public License withLicenseId(String licenseId) { this.licenseId = licenseId; return this; }
    public String getType() { return type; }
    public License withType(String type) { this.type = type; return this; }
    public String getPool() { return pool; }
    public License withPool(String pool) { this.pool = pool; return this; }
    /**
     * Null until set, where the SDK getter returns an empty list.
     */
    public List<LicenseCapacity> getCapacities() { return capacities; }
    public License withCapacities(List<LicenseCapacity> capacities) { this.capacities = capacities; return this; }
}
