/*
 * Holds the selected car park's address as two static strings, empty until set.
 */
package com.privinex.banjubaowy.net;

/**
 * 网络参数：当前选择的停车场地址（LocationListActivity 选择后设置）
 */
public class NetParmet {
    public static String PARK_IP = "";
    public static String PARK_PROT = "";
}
