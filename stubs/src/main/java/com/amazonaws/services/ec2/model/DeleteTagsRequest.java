// Stand-in for the vendor SDK's EC2 model class DeleteTagsRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.List;

public class DeleteTagsRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<DeleteTagsRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> resources;
    private List<Tag> tags;

    /**
     * Returns null until set, while the SDK getter creates an empty list.
     */
    public List<String> getResources() { return resources; }
    public DeleteTagsRequest withResources(List<String> resources) { this.resources = resources; return this; }
    public List<Tag> getTags() { return tags; }
    public DeleteTagsRequest withTags(List<Tag> tags) { this.tags = tags; return this; }
}
