// Stand-in for the vendor SDK's EC2 model class DescribeTagsResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeTagsResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<TagDescription> tags;

    public List<TagDescription> getTags() { return tags; }
    public DescribeTagsResult withTags(List<TagDescription> tags) { this.tags = tags; return this; }
}
