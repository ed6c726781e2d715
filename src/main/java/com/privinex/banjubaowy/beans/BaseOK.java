/*
 * Generic server reply holding only the success flag and the message text.
 */
package com.privinex.banjubaowy.beans;

/**
 * 服务器通用返回：success、message
 */
public class BaseOK {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
