/*
 * Key names under which SettingInfo saves values in SharedPreferences; the keys are plain strings,
 * so renaming a value leaves anything already saved under the old name unreachable.
 */
package com.cqxb.yecall.until;

/**
 * SettingInfo中保存的参数名
 */
public class PreferenceBean {
    // 登录
    public static final String USERACCOUNT = "userAccount";
    public static final String USERPWD = "userPwd";
    public static final String USERNAME = "userName";
    public static final String LOGINFLAG = "loginFlag";
    public static final String CHECKLOGIN = "checkLogin";
    // SIP账号
    public static final String USERLINPHONEIP = "userLinphoneIp";
    public static final String USERLINPHONEPORT = "userLinphonePort";
    /**
     * SettingInfo reads and writes the SIP account and password through these two keys.
     */
    public static final String USERLINPHONEACCOUNT = "userLinphoneAccount";
    public static final String USERLINPHONEPWD = "userLinphonePwd";
    public static final String USERLINPHONEREGISTOK = "userLinphoneRegistOk";
    // 呼叫
    public static final String CALLPROYX = "callProyx";
    public static final String CALLSTATUS = "callStatus";
    public static final String CALLNAME = "callName";
    public static final String CALLPHONE = "callPhone";
    public static final String CALLPOSITION = "callPosition";
    public static final String CALLEDREFRESH = "calledRefresh";
    public static final String ADDCONTACTSUCCESSBACK = "addContactSuccessBack";
    public static final String WIFICHECK = "wifiCheck";
    public static final String G3G4CHECK = "g3g4Check";
}
