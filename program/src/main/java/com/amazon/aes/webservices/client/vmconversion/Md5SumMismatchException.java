package com.amazon.aes.webservices.client.vmconversion;

/**
 * The MD5 digest of a downloaded object differs from the one S3 reports for it.
 */
public class Md5SumMismatchException extends Exception {
    public Md5SumMismatchException(String msg) { super(msg); }
}
