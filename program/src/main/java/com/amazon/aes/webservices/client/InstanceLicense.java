package com.amazon.aes.webservices.client;

public class InstanceLicense {
    /**
     * The license pool from which this license is used to check out.
     */
    public String pool;

    /**
     * Construct a new instance license object.
     *
     * @param pool The pool of licenses from which this license will be consumed
     */
    public InstanceLicense(String pool) {
        this.pool = pool;
    }

    /**
     * Returns a string representation of this object; useful for testing and debugging.
     *
     * @return A string representation of this object.
     */
    @Override
    public String toString() {
        // A null pool prints as "pool=null" through string concatenation. The public field is read
        // at call time.
        return "InstanceLicense[" + "pool=" + pool + "]";
    }
}
