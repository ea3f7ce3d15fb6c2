/*
 * True for null or zero length; whitespace-only strings count as non-empty.
 */
package com.obberel.kindergarten.tools;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
