package com.amazon.aes.webservices.client.cmd;

/**
 * Unchecked exception naming the unexpected argument; no message is passed up, so getMessage()
 * returns null.
 */
public class UnexpectedArgument extends RuntimeException {
	private static final long serialVersionUID = 1L;
	private String name;

	/***************************************************************
	 * Creates the exception for the named unexpected argument.    *
	 **************************************************************/
	public UnexpectedArgument(String name) {
		// The name is stored as given; null is not rejected.
		this.name = name;
	}

	/***************************************************************
	 * Returns the name of the argument that was unexpected.       *
	 **************************************************************/
	public String getName() {
		return name;
	}
}
