/* Stand-in for an obfuscated part of AMap's SDK (com.amap.api.col.sln3), not served by Maven Central.
 * AMap's web service can't be had either: searches are answered from the small POI table in lm. */
package com.amap.api.col.sln3;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** 搜索用的线程池 */
public final class jd {
    private static final ExecutorService pool = Executors.newCachedThreadPool();

    public static ExecutorService a() {
        return pool;
    }
}
