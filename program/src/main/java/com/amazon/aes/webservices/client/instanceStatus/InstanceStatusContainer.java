/*
 * Pairs one page of instance status descriptions with the token for fetching the next page. Both
 * fields are final and set by the constructor. equals and hashCode compare both fields
 * null-safely, so two containers with equal lists and tokens act as the same key in hash
 * collections.
 */
package com.amazon.aes.webservices.client.instanceStatus;

import java.util.List;

/**
 * Holds instance status descriptions together with
 * the nextToken used for pagination.
 *
 */
public class InstanceStatusContainer {

    private final String nextToken;
    private final List<InstanceStatusDescription> instanceStatusDescriptions;

    /**
     * The list comes first and the token second, the reverse of the field order.
     */
    public InstanceStatusContainer(List<InstanceStatusDescription> instanceStatusDescriptions,
        String nextToken) {
        this.nextToken = nextToken;
        this.instanceStatusDescriptions = instanceStatusDescriptions;
    }

    public String getNextToken() {
        return nextToken;
    }

    public List<InstanceStatusDescription> getInstanceStatusDescriptions() {
        return instanceStatusDescriptions;
    }

    /**
     * Folds each field with multiplier 31, with null counting as 0. For example, a null list and
     * null token give 31*(31*1+0)+0 = 961.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result +
            ((instanceStatusDescriptions == null) ? 0 : instanceStatusDescriptions.hashCode());
        result = prime * result + ((nextToken == null) ? 0 : nextToken.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Uses getClass rather than instanceof, so a subclass instance is never equal to a plain
        // container.
        if (getClass() != obj.getClass())
            return false;
        InstanceStatusContainer other = (InstanceStatusContainer)obj;
        // Two null lists count as equal. Otherwise the list's own equals decides, which compares
        // elements in order.
        if (instanceStatusDescriptions == null) {
            if (other.instanceStatusDescriptions != null)
                return false;
        } else if (!instanceStatusDescriptions.equals(other.instanceStatusDescriptions))
            return false;
        // The token follows the same null rule, so a last page with a null token matches only
        // another null token.
        if (nextToken == null) {
            if (other.nextToken != null)
                return false;
        } else if (!nextToken.equals(other.nextToken))
            return false;
        return true;
    }

}
