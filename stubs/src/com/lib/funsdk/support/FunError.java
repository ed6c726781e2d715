/* Stand-in for FunSDK's FunError (error codes and their text, the native SDK can't be had here):
 * the codes the stand-in device answers, and -11406 which the app checks. */
package com.lib.funsdk.support;

public class FunError {
    public static final int EE_DVR_SDK_NOTVALID = -10000;    // 序列号无效或设备未添加
    public static final int EE_DVR_NOT_LOGIN = -11300;       // 设备未登录
    public static final int EE_DVR_OPT_CAPS_ERROR = -11406;  // 设备不支持

    public static String getErrorStr(Integer errCode) {
        switch (errCode) {
            case EE_DVR_SDK_NOTVALID:
                return "设备序列号无效";
            case EE_DVR_NOT_LOGIN:
                return "设备未登录";
            case EE_DVR_OPT_CAPS_ERROR:
                return "设备不支持该功能";
        }
        return "未知错误(" + errCode + ")";
    }
}
