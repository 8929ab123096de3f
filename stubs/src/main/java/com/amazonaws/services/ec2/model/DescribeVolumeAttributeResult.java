// Stand-in for the vendor SDK's EC2 model class DescribeVolumeAttributeResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeVolumeAttributeResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String volumeId;
    private Boolean autoEnableIO;
    private List<ProductCode> productCodes;

    public String getVolumeId() { return volumeId; }
    public DescribeVolumeAttributeResult withVolumeId(String volumeId) { this.volumeId = volumeId; return this; }
    public Boolean getAutoEnableIO() { return autoEnableIO; }
    public DescribeVolumeAttributeResult withAutoEnableIO(Boolean autoEnableIO) { this.autoEnableIO = autoEnableIO; return this; }
    /**
     * Null when unset, where the AWS SDK returns an empty list.
     */
    public List<ProductCode> getProductCodes() { return productCodes; }
    public DescribeVolumeAttributeResult withProductCodes(List<ProductCode> productCodes) { this.productCodes = productCodes; return this; }
}
