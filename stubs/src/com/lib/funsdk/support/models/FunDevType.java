/* Stand-in for FunSDK's FunDevType (device kinds, the native SDK can't be had here). */
package com.lib.funsdk.support.models;

public enum FunDevType {
    EE_DEV_NORMAL_MONITOR(0); // 普通监控设备

    private final int mType;

    FunDevType(int type) {
        mType = type;
    }

    public static FunDevType getType(int type) {
        for (FunDevType t : values()) {
            if (t.mType == type) return t;
        }
        return null;
    }
}
