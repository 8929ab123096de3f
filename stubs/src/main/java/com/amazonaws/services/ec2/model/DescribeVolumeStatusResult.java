// Stand-in for the vendor SDK's EC2 model class DescribeVolumeStatusResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeVolumeStatusResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<VolumeStatusItem> volumeStatuses;
    private String nextToken;

    /**
     * Null when unset, where the AWS SDK returns an empty list.
     */
    public List<VolumeStatusItem> getVolumeStatuses() { return volumeStatuses; }
    public DescribeVolumeStatusResult withVolumeStatuses(List<VolumeStatusItem> volumeStatuses) { this.volumeStatuses = volumeStatuses; return this; }
    public String getNextToken() { return nextToken; }
    public DescribeVolumeStatusResult withNextToken(String nextToken) { this.nextToken = nextToken; return this; }
}
