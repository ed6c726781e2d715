/*
 * Process-wide mutable statics shared between screens, covering login, cell, SIP, device, push
 * ids, version, car park, notices and image viewing. Strings start as "" rather than null, and
 * ParkingActivity relies on that by calling length() directly. The fields are plain statics
 * without synchronization.
 */
package com.privinex.banjubaowy.utils;

import com.privinex.banjubaowy.beans.PropMsgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局变量
 */
public class AppValue {
    // 登录
    public static String token = "";
    public static String pwd = "";
    public static String YhPass = "";
    public static String TextName = "";
    public static String usrJfs = "";
    public static boolean online = false;
    // 小区
    public static String CellId = "";
    public static String CellName = "";
    // SIP账号
    public static String sipAddr = "";
    public static String sipProt = "";
    public static String sipName = "";
    public static String sipPass = "";
    public static int JIETING = 0;
    // 手机信息（BaseApplication启动时填写）
    public static String PHONE_Model = "";
    public static String PHONE_Brand = "";
    /**
     * Stays "" if the Wi-Fi lookup in BaseApplication fails.
     */
    public static String PHONE_MAC = "";
    public static String PACKAGE_NAME = "";
    // 推送ID
    public static String RegId = "";
    public static String MI_RegId = "";
    public static String HUAWEI_RegId = "";
    // 版本
    public static String appVersion = "";
    public static String versionUrl = "";
    public static int localVersion = 0;
    public static int serverVersion = 0;
    // 停车场
    public static String parkId = "";
    /**
     * Read in ParkingActivity.onResume, so it must stay non-null.
     */
    public static String parkName = "";
    // 公告列表，fish==1时刷新
    public static List<PropMsgBean.DataBean.RowsBean> propMsgs = new ArrayList<>();
    public static int fish = -1;
    // 查看的图片
    public static String tempImage = "";
    public static int imag_dmt = -1;
}
