/*
 * Reply listing monitoring devices, with data as a plain list. Each entry carries the device's
 * gid, name and deviceId, a username and password, and a type string.
 */
package com.privinex.banjubaowy.beans;

import java.util.List;

/**
 * 区域内的监控设备
 */
public class MonitorVivoeBeans {
    private boolean success;
    private String message;
    /**
     * Null if the data key is missing, so callers check before iterating.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String gid;
        private String name;
        private String deviceId;
        private String username;
        private String password;
        private String type;

        public String getGid() {
            return gid;
        }

        public String getName() {
            return name;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getType() {
            return type;
        }
    }
}
