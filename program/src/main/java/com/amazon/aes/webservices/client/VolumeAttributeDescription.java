package com.amazon.aes.webservices.client;

import java.util.List;

/**
 * One described attribute of a volume: flag for autoEnableIO, productCodes for productCodes.
 */
public class VolumeAttributeDescription {
    private final String volumeId;
    private final VolumeAttributeType type;
    private final Boolean flag;
    private final List<ProductCodeDescription> productCodes;

    public VolumeAttributeDescription(String volumeId, VolumeAttributeType type, Boolean flag,
            List<ProductCodeDescription> productCodes) {
        this.volumeId = volumeId;
        this.type = type;
        this.flag = flag;
        this.productCodes = productCodes;
    }

    public String getVolumeId() {
        return volumeId;
    }

    /**
     * Outputter switches on it, so it must not be null.
     */
    public VolumeAttributeType getType() {
        return type;
    }

    public Boolean getFlag() {
        return flag;
    }

    public List<ProductCodeDescription> getProductCodes() {
        return productCodes;
    }
}
