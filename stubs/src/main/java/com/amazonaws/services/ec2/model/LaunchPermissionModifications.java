// Stand-in for the vendor SDK's EC2 model class LaunchPermissionModifications (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class LaunchPermissionModifications implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<LaunchPermission> add;
    private List<LaunchPermission> remove;

    /**
     * Null until set, where the SDK getter returns an empty list.
     */
    public List<LaunchPermission> getAdd() { return add; }
    public LaunchPermissionModifications withAdd(List<LaunchPermission> add) { this.add = add; return this; }
    public List<LaunchPermission> getRemove() { return remove; }
    public LaunchPermissionModifications withRemove(List<LaunchPermission> remove) { this.remove = remove; return this; }
}
