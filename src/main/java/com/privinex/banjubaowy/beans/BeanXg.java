/*
 * Reply to a forgotten-password change: success flag and message only.
 */
package com.privinex.banjubaowy.beans;

/**
 * 忘记密码修改返回
 */
public class BeanXg {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
