// Stand-in for the vendor SDK's EC2 model class AvailabilityZone (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class AvailabilityZone implements Serializable {
    private static final long serialVersionUID = 1L;
    private String zoneName;
    private String state;
    private String regionName;
    private List<AvailabilityZoneMessage> messages;

    public String getZoneName() { return zoneName; }
    public AvailabilityZone withZoneName(String zoneName) { this.zoneName = zoneName; return this; }
    public String getState() { return state; }
    /**
     * The SDK also accepts an AvailabilityZoneState enum here; this stub takes only a String.
     */
    public AvailabilityZone withState(String state) { this.state = state; return this; }
    public String getRegionName() { return regionName; }
    public AvailabilityZone withRegionName(String regionName) { this.regionName = regionName; return this; }
    public List<AvailabilityZoneMessage> getMessages() { return messages; }
    public AvailabilityZone withMessages(List<AvailabilityZoneMessage> messages) { this.messages = messages; return this; }
}
