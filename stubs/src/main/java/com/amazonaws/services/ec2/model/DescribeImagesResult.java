// Stand-in for the vendor SDK's EC2 model class DescribeImagesResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeImagesResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<Image> images;

    public List<Image> getImages() { return images; }
    public DescribeImagesResult withImages(List<Image> images) { this.images = images; return this; }
}
