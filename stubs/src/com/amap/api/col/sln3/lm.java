/* Stand-in for an obfuscated part of AMap's SDK (com.amap.api.col.sln3), not served by Maven Central.
 * AMap's web service can't be had either: searches are answered from the small POI table in lm. */
package com.amap.api.col.sln3;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/** 按 id 查 POI (AMap 的 web 服务由下面的小表代替) */
public class lm {
    static final Map<String, lh> POIS = new LinkedHashMap<>();

    static {
        add(new lh("B0FFG5N1QK", "伴居宝社区物业服务中心", "社区1号楼底商", 29.563761, 106.550464));
        add(new lh("B0FFH2LQ8D", "伴居宝社区东门停车场", "社区东门", 29.564120, 106.551320));
        add(new lh("B0FFJ7XH3A", "伴居宝社区充电站", "社区地下停车场B1", 29.563402, 106.550911));
    }

    private static void add(lh poi) {
        POIS.put(poi.getPoiId(), poi);
    }

    private final String poiId;

    public lm(Context context, String poiId) {
        this.poiId = poiId;
    }

    public lh e() throws kp {
        if (poiId == null || poiId.trim().length() == 0) {
            throw new kp("无效的参数 - IllegalArgumentException", kp.CODE_INVALID_PARAMETER);
        }
        lh poi = POIS.get(poiId);
        if (poi == null) {
            throw new kp("ID不存在", kp.CODE_ID_NOT_EXIST);
        }
        return poi;
    }
}
