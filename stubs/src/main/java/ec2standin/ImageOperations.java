// Part of the EC2 stand-in server (see README.md, "Stand-ins"): images, their attributes and product codes, bundle tasks.
package ec2standin;

public class ImageOperations {
    private final State state;

    ImageOperations(State state) {
        this.state = state;
    }
}
