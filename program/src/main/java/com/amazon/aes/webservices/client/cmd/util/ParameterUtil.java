package com.amazon.aes.webservices.client.cmd.util;

/**
 * A utility class for making parsing regularized.
 */
public abstract class ParameterUtil {

    /**
     * Returns the string in a given position in the array if it was explicitly
     * typed.  This method considers "" to be a null string.
     */
    public static String getArgumentIfDefined(String[] arr, int index) {
        // A position past the end reads as absent; a negative index is not handled here.
        if (arr.length <= index) {
            return null;
        }

        String result = arr[index];
        // Blank and omitted are indistinguishable to callers: both come back as null.
        return ("".equals(result) ? null : result);
    }
}
