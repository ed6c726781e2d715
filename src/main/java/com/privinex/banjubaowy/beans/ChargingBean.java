/*
 * Charging record reply made of success, message and a data object whose rows list holds one
 * record each.
 */
package com.privinex.banjubaowy.beans;

import java.util.List;

/**
 * 充电记录
 */
public class ChargingBean {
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
        /**
         * Null when the reply has no rows key.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String chargingName;
            private String money;
            /**
             * Unlike BiilBeaan, the state here is a String, and money is text as well, so any
             * numeric comparison needs parsing first.
             */
            private String stateId;

            public String getChargingName() {
                return chargingName;
            }

            public String getMoney() {
                return money;
            }

            public String getStateId() {
                return stateId;
            }
        }
    }
}
