/* Stand-in for XiongMai's FunSDK entry class com.lib.FunSDK (its native library libFunSDK can't be
 * had here): only Log, which the hardware encoder calls; it writes to Android's log. */
package com.lib;

public class FunSDK {
    public static void Log(String msg) {
        android.util.Log.i("FunSDK", msg);
    }
}
