/*
 * Bill list reply made of success, message and a data object whose rows list holds one bill each,
 * with its name, location and total.
 */
package com.privinex.banjubaowy.beans;

import java.util.List;

/**
 * 账单列表（物业、停车、水电气）
 */
public class BiilBeaan {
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

        /**
         * Building, unit and number names locate the billed home; totalMoney is kept as text,
         * exactly as sent.
         */
        public static class RowsBean {
            private String billName;
            private String buildingName;
            private String unitName;
            private String numberName;
            private String totalMoney;
            /**
             * Numeric state code; with Gson, a missing key leaves it at 0, so 0 cannot be told
             * apart from an absent value.
             */
            private int stateId;

            public String getBillName() {
                return billName;
            }

            public String getBuildingName() {
                return buildingName;
            }

            public String getUnitName() {
                return unitName;
            }

            public String getNumberName() {
                return numberName;
            }

            public String getTotalMoney() {
                return totalMoney;
            }

            public int getStateId() {
                return stateId;
            }
        }
    }
}
