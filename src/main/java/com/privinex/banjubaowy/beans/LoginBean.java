/*
 * Login holder with an empty nested DataBean and no fields.
 */
package com.privinex.banjubaowy.beans;

/**
 * 登录信息
 */
public class LoginBean {

    public static class DataBean {
    }
}
