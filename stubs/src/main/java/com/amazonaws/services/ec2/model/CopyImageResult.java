// Stand-in for the vendor SDK's EC2 model class CopyImageResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class CopyImageResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String imageId;

    public String getImageId() { return imageId; }
    public CopyImageResult withImageId(String imageId) { this.imageId = imageId; return this; }
}
