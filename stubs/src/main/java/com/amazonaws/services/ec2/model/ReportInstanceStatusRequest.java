// Stand-in for the vendor SDK's EC2 model class ReportInstanceStatusRequest (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonWebServiceRequest;
import java.util.Date;
import java.util.List;

/**
 * Withers only; the SDK class also has setters, a ReportStatusType overload of withStatus, and
 * field-by-field equals.
 */
public class ReportInstanceStatusRequest extends AmazonWebServiceRequest
        implements DryRunSupportedRequest<ReportInstanceStatusRequest> {
    private static final long serialVersionUID = 1L;
    private List<String> instances;
    private String status;
    private Date startTime;
    private Date endTime;
    private List<String> reasonCodes;
    private String description;

    /**
     * When never set, both list getters return null here; the SDK getters create an empty list and
     * keep it.
     */
    public List<String> getInstances() { return instances; }
    public ReportInstanceStatusRequest withInstances(List<String> instances) { this.instances = instances; return this; }
    public String getStatus() { return status; }
    public ReportInstanceStatusRequest withStatus(String status) { this.status = status; return this; }
    public Date getStartTime() { return startTime; }
    public ReportInstanceStatusRequest withStartTime(Date startTime) { this.startTime = startTime; return this; }
    public Date getEndTime() { return endTime; }
    public ReportInstanceStatusRequest withEndTime(Date endTime) { this.endTime = endTime; return this; }
    public List<String> getReasonCodes() { return reasonCodes; }
    public ReportInstanceStatusRequest withReasonCodes(List<String> reasonCodes) { this.reasonCodes = reasonCodes; return this; }
    public String getDescription() { return description; }
    public ReportInstanceStatusRequest withDescription(String description) { this.description = description; return this; }
}
