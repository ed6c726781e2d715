/* Stand-in for an obfuscated part of AMap's SDK (com.amap.api.col.sln3), not served by Maven Central.
 * AMap's web service can't be had either: searches are answered from the small POI table in lm. */
package com.amap.api.col.sln3;

/** POI 搜索: 回调接口与查询条件 */
public final class lk {

    /** 搜索结果回调，errorCode 1000 为成功 */
    public interface a {
        void onPoiItemSearched(lh poiItem, int errorCode);
    }

    /** 查询条件 (ll 只保存它) */
    public static class b {
    }
}
