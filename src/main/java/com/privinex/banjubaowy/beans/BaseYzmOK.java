/*
 * Reply to a verification-code request, with the same success and message fields as BaseOK.
 */
package com.privinex.banjubaowy.beans;

/**
 * 获取验证码返回
 */
public class BaseYzmOK {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
