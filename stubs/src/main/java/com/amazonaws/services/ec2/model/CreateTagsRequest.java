// Stand-in for the vendor SDK's EC2 model class CreateTagsRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class CreateTagsRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<CreateTagsRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> resources;
    private List<Tag> tags;

    /**
     * Null until set, unlike the SDK, which returns an empty list.
     */
    public List<String> getResources() { return resources; }
    public CreateTagsRequest withResources(List<String> resources) { this.resources = resources; return this; }
    public List<Tag> getTags() { return tags; }
    public CreateTagsRequest withTags(List<Tag> tags) { this.tags = tags; return this; }
}
