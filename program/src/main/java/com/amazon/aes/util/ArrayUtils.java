package com.amazon.aes.util;

/**
 * A set of array utility functions.
 * 
 *
 */
public abstract class ArrayUtils 
{

	/**
	 * Returns null for a null array or an index past the end. A negative index still throws.
	 */
	public static String safeGet(String[] parts, int i){
		if (parts == null || i >= parts.length)
			return null;
		return parts[i];
	}
	
}
