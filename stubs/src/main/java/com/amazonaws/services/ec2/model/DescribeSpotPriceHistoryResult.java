// Stand-in for the vendor SDK's EC2 model class DescribeSpotPriceHistoryResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeSpotPriceHistoryResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<SpotPrice> spotPriceHistory;
    private String nextToken;

    /**
     * Null when unset, where the AWS SDK returns an empty list.
     */
    public List<SpotPrice> getSpotPriceHistory() { return spotPriceHistory; }
    public DescribeSpotPriceHistoryResult withSpotPriceHistory(List<SpotPrice> spotPriceHistory) { this.spotPriceHistory = spotPriceHistory; return this; }
    public String getNextToken() { return nextToken; }
    public DescribeSpotPriceHistoryResult withNextToken(String nextToken) { this.nextToken = nextToken; return this; }
}
