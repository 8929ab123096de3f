// Stand-in for the vendor SDK's EC2 model class SpotInstanceStatus (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Identity equality, unlike the SDK class's field comparison.
 */
public class SpotInstanceStatus implements Serializable {
    private static final long serialVersionUID = 1L;
    private String code;
    private Date updateTime;
    private String message;

    public String getCode() { return code; }
    public SpotInstanceStatus withCode(String code) { this.code = code; return this; }
    public Date getUpdateTime() { return updateTime; }
    public SpotInstanceStatus withUpdateTime(Date updateTime) { this.updateTime = updateTime; return this; }
    public String getMessage() { return message; }
    public SpotInstanceStatus withMessage(String message) { this.message = message; return this; }
}
