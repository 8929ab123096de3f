// Part of the EC2 stand-in server (see README.md, "Stand-ins"): reserved instances, their offerings, listings and modifications, licenses.
package ec2standin;

public class ReservedInstanceOperations {
    private final State state;

    ReservedInstanceOperations(State state) {
        this.state = state;
    }
}
