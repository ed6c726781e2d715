/* Stand-in for FunSDK's SFrameInfo (the native library can't be had here): the frame parameters
 * the native player hands to XMediaDec with each packet. */
package com.lib.decoder;

public class SFrameInfo {
    // [1] 帧类型(1=视频) [2] 子类型(0=I帧) [9] 宽 [10] 高 [11] 帧率 [15] 编码(3=H265, 其他H264)
    public int[] params = new int[16];
}
