// Part of the EC2 stand-in server (see README.md, "Stand-ins"): volumes and snapshots.
package ec2standin;

public class VolumeOperations {
    private final State state;

    VolumeOperations(State state) {
        this.state = state;
    }
}
