/*
 * Property notice list reply; each row carries a push id, title, content and start time as text.
 */
package com.privinex.banjubaowy.beans;

import java.util.List;

/**
 * 物业公告列表
 */
public class PropMsgBean {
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
         * Rows of this type are what AppValue.propMsgs holds, so changing fields here also changes
         * what that shared list contains.
         */
        public static class RowsBean {
            private String pushId;
            private String title;
            private String content;
            /**
             * starttime stays a raw string; no date parsing happens here.
             */
            private String starttime;

            public String getPushId() {
                return pushId;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getStarttime() {
                return starttime;
            }
        }
    }
}
