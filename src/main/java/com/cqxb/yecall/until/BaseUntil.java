/*
 * Null-to-empty string helper, so callers can use the result without checks.
 */
package com.cqxb.yecall.until;

public class BaseUntil {
    /**
     * null转为空字符串
     */
    public static String stringNoNull(String str) {
        return str == null ? "" : str;
    }
}
