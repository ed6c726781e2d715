/*
 * Feedback model whose outer class has no fields; each DataBean holds one entry's remark, creation
 * date text and owner name.
 */
package com.privinex.banjubaowy.beans;

/**
 * 意见反馈
 */
public class BeanYjfk {

    public static class DataBean {
        private String remark;
        private String createdate;
        private String ownerName;

        public String getRemark() {
            return remark;
        }

        public String getCreatedate() {
            return createdate;
        }

        public String getOwnerName() {
            return ownerName;
        }
    }
}
