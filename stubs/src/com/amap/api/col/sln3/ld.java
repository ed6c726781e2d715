/* Stand-in for an obfuscated part of AMap's SDK (com.amap.api.col.sln3), not served by Maven Central.
 * AMap's web service can't be had either: searches are answered from the small POI table in lm. */
package com.amap.api.col.sln3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** 主线程消息处理: 把搜索结果交给监听 */
public class ld extends Handler {
    private static ld instance;

    /** 结果: a 为 POI，b 为监听 */
    public static class a {
        public lh a;
        public lk.a b;
    }

    private ld() {
        super(Looper.getMainLooper());
    }

    public static synchronized ld a() {
        if (instance == null) {
            instance = new ld();
        }
        return instance;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.arg1 == 6 && msg.what == 602) {
            a holder = (a) msg.obj;
            if (holder.b != null) {
                holder.b.onPoiItemSearched(holder.a, msg.getData().getInt("errorCode"));
            }
        }
    }
}
