/* Stand-in for FunSDK's FunDevice (the SDK's record of one device, the native SDK can't be had
 * here): the gid, serial and status the app sets, an id for FunSupport.findDeviceById, and the login
 * state, connection type and channels that the stand-in device answers through FunSupport. Name,
 * type and login name/password go nowhere and are not kept. */
package com.lib.funsdk.support.models;

import com.lib.sdk.struct.SDK_ChannelNameConfigAll;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class FunDevice {
    private static final AtomicInteger sNextId = new AtomicInteger(1);

    private final int mId = sNextId.getAndIncrement();
    private String mGid;
    private String mDevSn;
    private FunDevStatus mDevStatus;
    private volatile boolean mLogin;     // 是否已登录
    private int mNetConnectType;         // 0:P2P 1:转发 2:IP 5:RPS
    private final Set<String> mInvalidConfigs = new HashSet<>(); // 设备不支持的配置

    public boolean isRemote;             // 是否远程(非局域网)设备
    public int CurrChannel = 0;          // 当前通道
    public SDK_ChannelNameConfigAll channel; // 设备的通道,登录后向设备获取

    public int getId() {
        return mId;
    }

    public String getGid() {
        return mGid;
    }

    public void setGid(String gid) {
        mGid = gid;
    }

    public void setDevName(String devName) {
    }

    public String getDevSn() {
        return mDevSn;
    }

    public void setDevSn(String devSn) {
        mDevSn = devSn;
    }

    public void setDevType(FunDevType devType) {
    }

    public void setLoginName(String loginName) {
    }

    public void setLoginPsw(String loginPsw) {
    }

    public void setRemote(boolean remote) {
        isRemote = remote;
    }

    public void setDevStatus(FunDevStatus devStatus) {
        mDevStatus = devStatus;
    }

    public boolean hasLogin() {
        return mLogin;
    }

    public void setLogin(boolean login, int netConnectType) {
        mLogin = login;
        mNetConnectType = netConnectType;
    }

    public boolean hasConnected() {
        return mDevStatus == FunDevStatus.STATUS_ONLINE;
    }

    public int getNetConnectType() {
        return mNetConnectType;
    }

    // 替身摄像机没有云台
    public boolean isSupportPTZ() {
        return false;
    }

    public synchronized void invalidConfig(String configName) {
        mInvalidConfigs.add(configName);
    }

    public synchronized boolean isConfigInvalid(String configName) {
        return mInvalidConfigs.contains(configName);
    }
}
