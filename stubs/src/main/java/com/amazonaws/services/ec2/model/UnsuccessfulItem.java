// Stand-in for the vendor SDK's EC2 model class UnsuccessfulItem (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Fluent holder of an error and a resource ID, lacking the SDK's setters and value equality.
 */
public class UnsuccessfulItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private UnsuccessfulItemError error;
    private String resourceId;

    public UnsuccessfulItemError getError() { return error; }
    public UnsuccessfulItem withError(UnsuccessfulItemError error) { this.error = error; return this; }
    public String getResourceId() { return resourceId; }
    public UnsuccessfulItem withResourceId(String resourceId) { this.resourceId = resourceId; return this; }
}
