// Stand-in for the vendor SDK's AmazonServiceException (see README.md, "Stand-ins"): the members
// this project calls, written from its callers.
package com.amazonaws;

/** An error answer from a service: its code, message, HTTP status and request id. */
public class AmazonServiceException extends AmazonClientException {
    private static final long serialVersionUID = 1L;

    /** Who is at fault: the caller (4xx), the service (5xx), or not known. */
    public enum ErrorType { Client, Service, Unknown }

    private String errorCode;
    private String errorMessage;
    private ErrorType errorType = ErrorType.Unknown;
    private int statusCode;
    private String requestId;
    private String serviceName;

    public AmazonServiceException(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }

    public AmazonServiceException(String errorMessage, Exception cause) {
        super(errorMessage, cause);
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public ErrorType getErrorType() { return errorType; }
    public void setErrorType(ErrorType errorType) { this.errorType = errorType; }
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public String getServiceName() { return serviceName; }
    public void setServiceName(String serviceName) { this.serviceName = serviceName; }

    @Override
    public String getMessage() {
        return errorMessage + " (Service: " + serviceName + "; Status Code: " + statusCode + "; Error Code: "
                + errorCode + "; Request ID: " + requestId + ")";
    }
}
