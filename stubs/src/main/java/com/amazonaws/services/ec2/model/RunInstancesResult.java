// Stand-in for the vendor SDK's EC2 model class RunInstancesResult (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class RunInstancesResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private Reservation reservation;

    public Reservation getReservation() { return reservation; }
    public RunInstancesResult withReservation(Reservation reservation) { this.reservation = reservation; return this; }
}
