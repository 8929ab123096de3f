package com.amazon.aes.util;

/**
 * Small string helpers. A null string counts as empty wherever emptiness is tested.
 */
public class LangUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** The string, or the default when the string is null. */
    public static String defaultStr(String s, String defaultStr) {
        return s == null ? defaultStr : s;
    }

    /** The string, or the default when the string is null or empty. */
    public static String defaultStrIfEmpty(String s, String defaultStr) {
        return isEmpty(s) ? defaultStr : s;
    }

    /** The trimmed string; "" for null. */
    public static String trimToEmpty(String s) {
        return s == null ? "" : s.trim();
    }

    /** Removes one line ending ("\n", "\r" or "\r\n") from the end of the string. */
    public static String chomp(String s) {
        if (s.endsWith("\r\n")) {
            return s.substring(0, s.length() - 2);
        }
        if (s.endsWith("\n") || s.endsWith("\r")) {
            return s.substring(0, s.length() - 1);
        }
        return s;
    }

    /** Two lower-case hex digits per byte, e.g. {0x0f, (byte) 0xa0} gives "0fa0". */
    public static String byteArrayToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
