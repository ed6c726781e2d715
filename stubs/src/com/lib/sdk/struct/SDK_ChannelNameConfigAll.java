/* Stand-in for FunSDK's SDK_ChannelNameConfigAll (the device's channel names, the native library
 * can't be had here): the number of channels the device answered. */
package com.lib.sdk.struct;

public class SDK_ChannelNameConfigAll {
    public int nChnCount; // 通道个数
}
