/* Stand-in for FunSDK's FunStreamType (which stream of the camera to play, the native SDK can't be
 * had here). */
package com.lib.funsdk.support.models;

public enum FunStreamType {
    STREAM_MAIN,      // 主码流
    STREAM_SECONDARY  // 辅码流
}
