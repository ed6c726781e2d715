/*
 * Wraps Android Base64 for strings in the platform default charset; encode passes its output
 * through Utils.clearString, and decode returns the decoded bytes as text.
 */
package com.privinex.banjubaowy.utils;

public class Base64 {
    public static String encode(String base64) {
        String base64Str = new String(android.util.Base64.encode(base64.getBytes(), android.util.Base64.DEFAULT));
        return Utils.clearString(base64Str);
    }

    public static String decode(String base64) {
        return new String(
                android.util.Base64.decode(base64.getBytes(), android.util.Base64.DEFAULT));
    }
}
