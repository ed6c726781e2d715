/*
 * Version check reply with a success flag and a data object holding the version text and a path
 * string; it has no message field.
 */
package com.privinex.banjubaowy.beans;

/**
 * 版本检测返回
 */
public class VersionBean {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String version;
        private String path;

        public String getVersion() {
            return version;
        }

        public String getPath() {
            return path;
        }
    }
}
