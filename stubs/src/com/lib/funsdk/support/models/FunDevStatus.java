/* Stand-in for FunSDK's FunDevStatus (online state of a device, the native SDK can't be had here). */
package com.lib.funsdk.support.models;

public enum FunDevStatus {
    STATUS_OFFLINE(0), // 离线
    STATUS_ONLINE(1);  // 在线

    private final int mStatus;

    FunDevStatus(int status) {
        mStatus = status;
    }

    public static FunDevStatus getStatus(int status) {
        for (FunDevStatus s : values()) {
            if (s.mStatus == status) return s;
        }
        return null;
    }
}
