// Stand-in for the vendor SDK's EC2 model class TagDescription (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Fluent holder of a tag and its resource, lacking the SDK's setters and value-based equals.
 */
public class TagDescription implements Serializable {
    private static final long serialVersionUID = 1L;
    private String resourceId;
    private String resourceType;
    private String key;
    private String value;

    public String getResourceId() { return resourceId; }
    public TagDescription withResourceId(String resourceId) { this.resourceId = resourceId; return this; }
    public String getResourceType() { return resourceType; }
    public TagDescription withResourceType(String resourceType) { this.resourceType = resourceType; return this; }
    public String getKey() { return key; }
    public TagDescription withKey(String key) { this.key = key; return this; }
    public String getValue() { return value; }
    public TagDescription withValue(String value) { this.value = value; return this; }
}
