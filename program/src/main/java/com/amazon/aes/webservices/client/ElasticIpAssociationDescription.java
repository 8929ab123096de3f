/*
 * Holds the one association id that associateAddress reads from the service's answer, so the
 * caller can later disassociate by it.
 */
package com.amazon.aes.webservices.client;

public class ElasticIpAssociationDescription {
    private final String associationId;

    public ElasticIpAssociationDescription(String associationId) {
        this.associationId = associationId;
    }

    public String getAssociationId() {
        return associationId;
    }
}
