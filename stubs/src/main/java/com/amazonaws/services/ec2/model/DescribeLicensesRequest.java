// Stand-in for the vendor SDK's EC2 model class DescribeLicensesRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeLicensesRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeLicensesRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> licenseIds;
    private List<Filter> filters;

    /**
     * This getter gives null when no license ids were set, where the SDK getter returns an empty
     * list.
     */
    public List<String> getLicenseIds() { return licenseIds; }
    public DescribeLicensesRequest withLicenseIds(List<String> licenseIds) { this.licenseIds = licenseIds; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeLicensesRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
}
