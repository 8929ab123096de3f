// Stand-in for the vendor SDK's EC2 model class CreateVolumePermission (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class CreateVolumePermission implements Serializable {
    private static final long serialVersionUID = 1L;
    private String userId;
    private String group;

    public String getUserId() { return userId; }
    public CreateVolumePermission withUserId(String userId) { this.userId = userId; return this; }
    public String getGroup() { return group; }
    public CreateVolumePermission withGroup(String group) { this.group = group; return this; }
}
