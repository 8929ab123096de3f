// Stand-in for the vendor SDK's EC2 model class DescribeInstancesResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.List;

public class DescribeInstancesResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<Reservation> reservations;

    public List<Reservation> getReservations() { return reservations; }
    public DescribeInstancesResult withReservations(List<Reservation> reservations) { this.reservations = reservations; return this; }
}
