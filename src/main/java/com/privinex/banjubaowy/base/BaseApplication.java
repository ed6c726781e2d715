/*
 * Application subclass that exposes itself and its application context through static getters, and
 * fills AppValue with device model, brand, package name, version name and Wi-Fi MAC at startup. It
 * also holds two shared Contacts lists, one of call records and one of contacts.
 */
package com.privinex.banjubaowy.base;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.cqxb.yecall.t9search.model.Contacts;
import com.privinex.banjubaowy.utils.AppValue;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {
    private static BaseApplication instant;
    private static Context context;
    // 通话记录
    private List<Contacts> thjl = new ArrayList<>();
    // 联系人
    private List<Contacts> cltList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // These statics stay null until this runs, so getinstant and getContext return null before
        // the application's onCreate.
        instant = this;
        context = getApplicationContext();
        // 手机信息
        AppValue.PHONE_Model = Build.MODEL;
        AppValue.PHONE_Brand = Build.BRAND;
        AppValue.PACKAGE_NAME = getPackageName();
        try {
            // The version is set first, so if the Wi-Fi lookup below throws, appVersion keeps its
            // value and only PHONE_MAC stays "".
            AppValue.appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            AppValue.PHONE_MAC = ((WifiManager) getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static BaseApplication getinstant() {
        return instant;
    }

    public static Context getContext() {
        return context;
    }

    public static void instanceContext(Context mContext) {
        context = mContext;
    }

    public List<Contacts> getThjl() {
        return thjl;
    }

    public void setThjl(List<Contacts> thjl) {
        this.thjl = thjl;
    }

    public List<Contacts> getCltList() {
        return cltList;
    }
}
