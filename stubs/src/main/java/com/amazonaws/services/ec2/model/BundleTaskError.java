// Stand-in for the vendor SDK's EC2 model class BundleTaskError (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

public class BundleTaskError implements Serializable {
    private static final long serialVersionUID = 1L;
    private String code;
    private String message;

    public String getCode() { return code; }
    public BundleTaskError withCode(String code) { this.code = code; return this; }
    public String getMessage() { return message; }
    public BundleTaskError withMessage(String message) { this.message = message; return this; }
}
