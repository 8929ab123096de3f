// Stand-in for the vendor SDK's EC2 model class ConversionTask (see README.md, "Stand-ins").
package com.amazonaws.services.ec2.model;

import java.io.Serializable;

/**
 * Equality and hashing here use object identity, and toString gives no field values, unlike the
 * SDK class, which compares and prints each field.
 */
public class ConversionTask implements Serializable {
    private static final long serialVersionUID = 1L;
    private String conversionTaskId;
    private String expirationTime;
    private ImportVolumeTaskDetails importVolume;
    private ImportInstanceTaskDetails importInstance;
    private String state;
    private String statusMessage;

    public String getConversionTaskId() { return conversionTaskId; }
    public ConversionTask withConversionTaskId(String conversionTaskId) { this.conversionTaskId = conversionTaskId; return this; }
    public String getExpirationTime() { return expirationTime; }
    public ConversionTask withExpirationTime(String expirationTime) { this.expirationTime = expirationTime; return this; }
    public ImportVolumeTaskDetails getImportVolume() { return importVolume; }
    public ConversionTask withImportVolume(ImportVolumeTaskDetails importVolume) { this.importVolume = importVolume; return this; }
    public ImportInstanceTaskDetails getImportInstance() { return importInstance; }
    public ConversionTask withImportInstance(ImportInstanceTaskDetails importInstance) { this.importInstance = importInstance; return this; }
    public String getState() { return state; }
    public ConversionTask withState(String state) { this.state = state; return this; }
    public String getStatusMessage() { return statusMessage; }
    public ConversionTask withStatusMessage(String statusMessage) { this.statusMessage = statusMessage; return this; }
}
