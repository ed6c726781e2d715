/* Stand-in for an obfuscated part of AMap's SDK (com.amap.api.col.sln3), not served by Maven Central.
 * AMap's web service can't be had either: searches are answered from the small POI table in lm. */
package com.amap.api.col.sln3;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/** 按关键字查 POI: 名称或地址含关键字的 POI，以 id 为键 */
public class lf {
    private final lg query;

    public lf(Context context, lg query) {
        this.query = query;
    }

    public Map<String, lh> e() throws kp {
        if (query == null || query.getKeyword() == null || query.getKeyword().trim().length() == 0) {
            throw new kp("无效的参数 - IllegalArgumentException", kp.CODE_INVALID_PARAMETER);
        }
        Map<String, lh> result = new LinkedHashMap<>();
        for (lh poi : lm.POIS.values()) {
            if (poi.getTitle().contains(query.getKeyword()) || poi.getSnippet().contains(query.getKeyword())) {
                result.put(poi.getPoiId(), poi);
            }
        }
        return result;
    }
}
