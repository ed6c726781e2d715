/* Stand-in for an obfuscated part of AMap's SDK (com.amap.api.col.sln3), not served by Maven Central.
 * AMap's web service can't be had either: searches are answered from the small POI table in lm. */
package com.amap.api.col.sln3;

import java.util.Map;

/** POI 搜索接口 (ll 实现它) */
public interface kv {
    void a(lk.a listener);

    void a(String poiId);

    Map<String, lh> a(lg query) throws kp;
}
