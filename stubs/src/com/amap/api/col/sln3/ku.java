/* Stand-in for an obfuscated part of AMap's SDK (com.amap.api.col.sln3), not served by Maven Central.
 * AMap's web service can't be had either: searches are answered from the small POI table in lm. */
package com.amap.api.col.sln3;

import android.util.Log;

/** 异常日志 */
public final class ku {
    public static void a(Throwable e, String className, String methodName) {
        Log.e("AMap", className + "." + methodName + ": " + e.getMessage(), e);
    }
}
