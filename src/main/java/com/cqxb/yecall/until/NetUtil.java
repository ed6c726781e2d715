/*
 * Classifies the device's active network as 0 when there is none or it is not connected, 1 for
 * Wi-Fi and 2 for any other connected type, not only mobile.
 */
package com.cqxb.yecall.until;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {
    /**
     * 网络状态：0 无网络，1 WIFI，2 移动网络
     */
    public static int getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
