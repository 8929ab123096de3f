// Part of the EC2 stand-in server (see README.md, "Stand-ins"): instances, their attributes, status and monitoring.
package ec2standin;

public class InstanceOperations {
    private final State state;

    InstanceOperations(State state) {
        this.state = state;
    }
}
