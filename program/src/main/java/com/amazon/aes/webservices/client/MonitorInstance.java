package com.amazon.aes.webservices.client;

/**
 * Pairs an instance id with a monitoring state, and both are fixed when the object is built.
 */
public class MonitorInstance
{
    /**
     * Reachable only through valueOf, which wraps any string without checking it.
     */
    public static class MonitoringState
    {
        final String state;
        
        private MonitoringState(String state) {
            this.state = state;
        }

        public String getState() {
            return state;
        }

        /**
         * Returns a new object on each call, and equals is not overridden, so compare states with
         * getState rather than ==.
         */
        public static MonitoringState valueOf(String state) {
            return new MonitoringState(state);
        }
    }
    
    private final String instanceId;
    private final MonitoringState monitoring;

    public MonitorInstance(String id, MonitoringState monitoring)
    {
        this.instanceId = id;
        this.monitoring = monitoring;
    }

    public String getInstanceId()
    {
        return instanceId;
    }

    public MonitoringState getMonitoring()
    {
        return monitoring;
    }
}
