/*
 * Compares and hashes tags by all four string fields, treating two nulls as equal. equals and
 * hashCode read the same fields, which keeps the two consistent.
 */
package com.amazon.aes.webservices.client;

/**
 * A tag on a resource. DeleteTags gathers these in a HashSet, so tags with equal fields are equal.
 */
public class TagDescription {
    /**
     * These fields are public and mutable, so changing one on a tag already in a HashSet changes
     * its hash and leaves it in the wrong bucket.
     */
    public String resourceId;
    public String resourceType;
    public String key;
    public String value;

    public TagDescription(String resourceId, String resourceType, String key, String value) {
        this.resourceId = resourceId;
        this.resourceType = resourceType;
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TagDescription)) {
            return false;
        }
        TagDescription other = (TagDescription) obj;
        return same(resourceId, other.resourceId) && same(resourceType, other.resourceType)
                && same(key, other.key) && same(value, other.value);
    }

    @Override
    public int hashCode() {
        int result = 1;
        // This is the usual 31-multiplier fold starting at 1, with a null field counting as 0;
        // four nulls give 31^4 = 923521.
        for (String field : new String[] { resourceId, resourceType, key, value }) {
            result = 31 * result + (field == null ? 0 : field.hashCode());
        }
        return result;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
