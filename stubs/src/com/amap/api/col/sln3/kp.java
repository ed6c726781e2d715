/* Stand-in for an obfuscated part of AMap's SDK (com.amap.api.col.sln3), not served by Maven Central.
 * AMap's web service can't be had either: searches are answered from the small POI table in lm. */
package com.amap.api.col.sln3;

/** AMapException: 带错误码的搜索异常 */
public class kp extends Exception {
    public static final int CODE_INVALID_PARAMETER = 1901; // 无效的参数 - IllegalArgumentException
    public static final int CODE_ID_NOT_EXIST = 2001;      // ID不存在

    private final int code;

    public kp(String message, int code) {
        super(message);
        this.code = code;
    }

    /** 错误码 */
    public int b() {
        return code;
    }
}
