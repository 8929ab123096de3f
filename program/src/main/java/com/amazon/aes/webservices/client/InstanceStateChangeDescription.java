package com.amazon.aes.webservices.client;

/**
 * The state change of one instance after a start, stop or terminate request: the previous state
 * and the state it is in now (shutdownState).
 */
public class InstanceStateChangeDescription {
    public String instanceId;
    public String prevState;
    public int prevStateCode;
    public String shutdownState;
    public int shutdownStateCode;

    public InstanceStateChangeDescription(String instanceId, String prevState, int prevStateCode,
            String shutdownState, int shutdownStateCode) {
        this.instanceId = instanceId;
        this.prevState = prevState;
        this.prevStateCode = prevStateCode;
        this.shutdownState = shutdownState;
        this.shutdownStateCode = shutdownStateCode;
    }
}
