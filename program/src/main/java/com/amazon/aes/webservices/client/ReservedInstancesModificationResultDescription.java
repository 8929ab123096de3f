package com.amazon.aes.webservices.client;

/**
 * One result of a reserved instances modification: the target configuration and the id of the
 * reserved instances made for it.
 */
public class ReservedInstancesModificationResultDescription {
    private final ReservedInstancesConfigurationDescription targetConfiguration;
    private final String reservedInstancesId;

    /**
     * Outputter dereferences the target configuration, so it must not be null.
     */
    public ReservedInstancesModificationResultDescription(ReservedInstancesConfigurationDescription targetConfiguration,
            String reservedInstancesId) {
        this.targetConfiguration = targetConfiguration;
        this.reservedInstancesId = reservedInstancesId;
    }

    public ReservedInstancesConfigurationDescription getTargetConfiguration() {
        return targetConfiguration;
    }

    public String getReservedInstancesId() {
        return reservedInstancesId;
    }
}
