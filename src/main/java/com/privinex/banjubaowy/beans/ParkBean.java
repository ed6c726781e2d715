/*
 * Car-park list reply made of success, message and a data object whose rows hold each park's id,
 * name, ip and port.
 */
package com.privinex.banjubaowy.beans;

import java.util.List;

/**
 * 停车场列表
 */
public class ParkBean {
    private boolean success;
    private String message;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String parkId;
            private String name;
            /**
             * ip and port are strings, the same type as NetParmet.PARK_IP and PARK_PROT, so they
             * can be copied across without conversion.
             */
            private String ip;
            private String port;

            public String getParkId() {
                return parkId;
            }

            public String getName() {
                return name;
            }

            public String getIp() {
                return ip;
            }

            public String getPort() {
                return port;
            }
        }
    }
}
