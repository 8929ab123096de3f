// Stand-in for the vendor SDK's EC2 model class CancelledSpotInstanceRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Equality here is object identity; the SDK class compares field values.
 */
public class CancelledSpotInstanceRequest implements Serializable {
    private static final long serialVersionUID = 1L;
    private String spotInstanceRequestId;
    private String state;

    public String getSpotInstanceRequestId() { return spotInstanceRequestId; }
    public CancelledSpotInstanceRequest withSpotInstanceRequestId(String spotInstanceRequestId) { this.spotInstanceRequestId = spotInstanceRequestId; return this; }
    public String getState() { return state; }
    public CancelledSpotInstanceRequest withState(String state) { this.state = state; return this; }
}
