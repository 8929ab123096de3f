// Stand-in for the vendor SDK's EC2 model class DescribeImageAttributeResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class DescribeImageAttributeResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private ImageAttribute imageAttribute;

    public ImageAttribute getImageAttribute() { return imageAttribute; }
    public DescribeImageAttributeResult withImageAttribute(ImageAttribute imageAttribute) { this.imageAttribute = imageAttribute; return this; }
}
