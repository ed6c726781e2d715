/*
 * Monitoring-area reply whose data is a plain list, not wrapped in rows. Each entry carries an id,
 * a name, a device id and password, the unit, region and cell names, and a createType string.
 */
package com.privinex.banjubaowy.beans;

import java.util.List;

/**
 * 监控区域（公共区域与自己添加的摄像头）
 */
public class MonitorAreaBeas {
    private boolean success;
    private String message;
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
        private String unitName;
        private String password;
        private String regionName;
        private String cellName;
        /**
         * createType is text, so any comparison against it must match the server's strings
         * exactly.
         */
        private String createType;

        public String getGid() {
            return gid;
        }

        public String getName() {
            return name;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getPassword() {
            return password;
        }

        public String getRegionName() {
            return regionName;
        }

        public String getCellName() {
            return cellName;
        }

        public String getCreateType() {
            return createType;
        }
    }
}
