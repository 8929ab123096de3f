// Stand-in for the vendor SDK's EC2 model class DescribeImagesRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DescribeImagesRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DescribeImagesRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> imageIds;
    private List<String> owners;
    private List<String> executableUsers;
    private List<Filter> filters;

    /**
     * All four list getters return null until set, while the SDK's create empty lists and its
     * with-methods copy the argument.
     */
    public List<String> getImageIds() { return imageIds; }
    public DescribeImagesRequest withImageIds(List<String> imageIds) { this.imageIds = imageIds; return this; }
    public List<String> getOwners() { return owners; }
    public DescribeImagesRequest withOwners(List<String> owners) { this.owners = owners; return this; }
    public List<String> getExecutableUsers() { return executableUsers; }
    public DescribeImagesRequest withExecutableUsers(List<String> executableUsers) { this.executableUsers = executableUsers; return this; }
    public List<Filter> getFilters() { return filters; }
    public DescribeImagesRequest withFilters(List<Filter> filters) { this.filters = filters; return this; }
}
