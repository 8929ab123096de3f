// Stand-in for the vendor SDK's EC2 model class DescribeKeyPairsResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeKeyPairsResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<KeyPairInfo> keyPairs;

    public List<KeyPairInfo> getKeyPairs() { return keyPairs; }
    public DescribeKeyPairsResult withKeyPairs(List<KeyPairInfo> keyPairs) { this.keyPairs = keyPairs; return this; }
}
