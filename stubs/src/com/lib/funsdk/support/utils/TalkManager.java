/* Stand-in for FunSDK's TalkManager (intercom with a device: opens the voice channel, sends the
 * phone's microphone and plays the device's voice; the native SDK can't be had here): keeps the
 * channel and sending state. The stand-in camera has no microphone or speaker, so no sound moves. */
package com.lib.funsdk.support.utils;

import com.lib.funsdk.support.models.FunDevice;

public class TalkManager {
    private final FunDevice mFunDevice;
    private boolean mTalkOpen;  // 对讲通道是否打开
    private boolean mSending;   // 是否在发送本机声音

    public TalkManager(FunDevice funDevice) {
        mFunDevice = funDevice;
    }

    // 打开对讲通道(设备需已登录)
    public void onStartTalk() {
        mTalkOpen = mFunDevice.hasLogin();
    }

    public void onStopTalk() {
        mTalkOpen = false;
        mSending = false;
    }

    // 开始发送本机声音
    public void onStartThread() {
        mSending = mTalkOpen;
    }

    public void onStopThread() {
        mSending = false;
    }

    public void setTalkSound(boolean sound) {
    }
}
