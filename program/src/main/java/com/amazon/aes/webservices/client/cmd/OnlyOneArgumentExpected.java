package com.amazon.aes.webservices.client.cmd;

/**
 * Exception for when only one out of a set of paramters is to be provided.
 */
public class OnlyOneArgumentExpected extends RuntimeException {
    private static final long serialVersionUID = 1L;
    private String[] names;
    
    public OnlyOneArgumentExpected(String[] names) {
        // The array is stored as given and getNames returns that same array.
        this.names = names;
    }
    
    public String[] getNames() {
        return names;
    }
}
