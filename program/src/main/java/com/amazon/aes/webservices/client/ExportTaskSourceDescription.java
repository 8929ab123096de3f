package com.amazon.aes.webservices.client;

/**
 * What an export task exports: the instance and the environment it is exported to.
 */
public class ExportTaskSourceDescription {
    private final String instanceId;
    private final String targetEnvironment;

    public ExportTaskSourceDescription(String instanceId, String targetEnvironment) {
        this.instanceId = instanceId;
        this.targetEnvironment = targetEnvironment;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getTargetEnvironment() {
        return targetEnvironment;
    }
}
