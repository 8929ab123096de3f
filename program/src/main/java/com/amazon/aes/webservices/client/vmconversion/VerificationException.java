package com.amazon.aes.webservices.client.vmconversion;

/**
 * Indicates that there was a problem verifying that a disk image is in a supported format, or that
 * the disk image cannot be stored on an EBS volume, and so cannot be converted into an Amazon EC2 AMI.
 * 
 */
public class VerificationException extends Exception {
    /**
     * Only a message is carried, so wrapped exceptions pass just their text.
     */
    public VerificationException(String msg) { super(msg); }
}
