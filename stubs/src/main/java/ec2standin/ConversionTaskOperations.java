// Part of the EC2 stand-in server (see README.md, "Stand-ins"): conversion tasks (disk image imports) and export tasks.
package ec2standin;

public class ConversionTaskOperations {
    private final State state;

    ConversionTaskOperations(State state) {
        this.state = state;
    }
}
