// Stand-in for the vendor SDK's EC2 model class Reservation (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class Reservation implements Serializable {
    private static final long serialVersionUID = 1L;
    private String reservationId;
    private String ownerId;
    private String requesterId;
    private List<GroupIdentifier> groups;
    private List<Instance> instances;

    public String getReservationId() { return reservationId; }
    public Reservation withReservationId(String reservationId) { this.reservationId = reservationId; return this; }
    public String getOwnerId() { return ownerId; }
    public Reservation withOwnerId(String ownerId) { this.ownerId = ownerId; return this; }
    public String getRequesterId() { return requesterId; }
    public Reservation withRequesterId(String requesterId) { this.requesterId = requesterId; return this; }
    /**
     * When never set, both list getters return null here; the SDK getters create an empty list and
     * keep it.
     */
    public List<GroupIdentifier> getGroups() { return groups; }
    public Reservation withGroups(List<GroupIdentifier> groups) { this.groups = groups; return this; }
    public List<Instance> getInstances() { return instances; }
    public Reservation withInstances(List<Instance> instances) { this.instances = instances; return this; }
}
