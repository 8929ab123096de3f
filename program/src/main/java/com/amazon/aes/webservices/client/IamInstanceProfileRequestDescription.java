package com.amazon.aes.webservices.client;

/**
 * The IAM instance profile to launch with, named by ARN or by name; the commands set one of the
 * two and leave the other null.
 */
public class IamInstanceProfileRequestDescription {
    private final String arn;
    private final String name;

    public IamInstanceProfileRequestDescription(String arn, String name) {
        this.arn = arn;
        this.name = name;
    }

    public String getArn() {
        return arn;
    }

    public String getName() {
        return name;
    }
}
