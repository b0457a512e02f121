/*
 * Null-tolerant string checks. A string of spaces does not count as empty here.
 */
package com.welmenix.util;

public class StringUtil {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** The text itself, or "" for null. */
    public static String getValue(String str) {
        return str == null ? "" : str;
    }
}
