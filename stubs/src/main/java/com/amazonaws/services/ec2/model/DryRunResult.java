// Stand-in for the vendor SDK's DryRunResult (see README.md, "Stand-ins"): the service's answer to
// a dry run.
package com.amazonaws.services.ec2.model;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.AmazonWebServiceRequest;

public class DryRunResult<X extends AmazonWebServiceRequest> {
    private final boolean successful;
    private final AmazonServiceException dryRunResponse;

    public DryRunResult(boolean successful, AmazonServiceException dryRunResponse) {
        this.successful = successful;
        this.dryRunResponse = dryRunResponse;
    }

    /** True when the request would have succeeded. */
    public boolean isSuccessful() { return successful; }
    public String getMessage() { return dryRunResponse.getErrorMessage(); }
    public AmazonServiceException getDryRunResponse() { return dryRunResponse; }
}
