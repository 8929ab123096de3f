package com.amazon.aes.webservices.client;

/**
 * The IAM instance profile of a running instance.
 */
public class IamInstanceProfile {
    private final String arn;

    public IamInstanceProfile(String arn) {
        this.arn = arn;
    }

    public String getArn() {
        return arn;
    }

    /**
     * The ARN, as ReservationDescription.Instance.toString labels it.
     */
    @Override
    public String toString() {
        return arn;
    }
}
