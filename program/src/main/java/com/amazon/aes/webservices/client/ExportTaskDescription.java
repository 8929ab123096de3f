/*
 * Holds one instance export task as createInstanceExportTask and describeExportTasks return it:
 * its id, description, state and status message, plus what is exported and where it is written.
 * Jec2SdkImpl.exportTask fills every field from the service's answer, building the source from the
 * task's instance export details and the destination from its S3 export part. The class only
 * stores the values and hands them back through its getters.
 */
package com.amazon.aes.webservices.client;

public class ExportTaskDescription {
    private final String exportTaskId;
    private final String description;
    private final String state;
    private final String statusMessage;
    /**
     * Built from the instance id and target environment of the service's export details, never
     * from the request's arguments.
     */
    private final ExportTaskSourceDescription source;
    private final ExportTaskDestinationDescription destination;

    /**
     * Outputter dereferences source and destination, so both must be non-null.
     */
    public ExportTaskDescription(String exportTaskId, String description, String state, String statusMessage,
            ExportTaskSourceDescription source, ExportTaskDestinationDescription destination) {
        this.exportTaskId = exportTaskId;
        this.description = description;
        this.state = state;
        this.statusMessage = statusMessage;
        this.source = source;
        this.destination = destination;
    }

    public String getExportTaskId() {
        return exportTaskId;
    }

    public String getDescription() {
        return description;
    }

    public String getState() {
        return state;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public ExportTaskSourceDescription getSource() {
        return source;
    }

    public ExportTaskDestinationDescription getDestination() {
        return destination;
    }
}
