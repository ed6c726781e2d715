/*
 * Static wrapper over one private SharedPreferences file named "setting_info" that holds string
 * settings keyed by PreferenceBean names. init must run before any other method, since every
 * accessor goes through the static sp and throws NullPointerException while it is null.
 */
package com.cqxb.yecall.until;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户设置，保存在SharedPreferences中
 */
public class SettingInfo {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("setting_info", Context.MODE_PRIVATE);
    }

    public static String getParams(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void setParams(String key, String value) {
        // commit writes synchronously on the calling thread; its boolean result is ignored.
        sp.edit().putString(key, value).commit();
    }

    public static String getAccount() {
        // Returns "" when nothing has been saved, as do the other getters.
        return getParams(PreferenceBean.USERACCOUNT, "");
    }

    public static void setPassword(String password) {
        setParams(PreferenceBean.USERPWD, password);
    }

    public static String getLinphoneAccount() {
        return getParams(PreferenceBean.USERLINPHONEACCOUNT, "");
    }

    public static void setLinphoneAccount(String account) {
        setParams(PreferenceBean.USERLINPHONEACCOUNT, account);
    }

    public static String getLinphonePassword() {
        return getParams(PreferenceBean.USERLINPHONEPWD, "");
    }

    public static void setLinphonePassword(String password) {
        setParams(PreferenceBean.USERLINPHONEPWD, password);
    }
}
