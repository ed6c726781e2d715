/*
 * Static helpers for string checks, form-parameter encoding, dialogs and permission requests. The
 * loading dialog lives in a single static field, so at most one is tracked at a time: showLoad
 * replaces any earlier dialog and exitLoad closes the current one. Both methods touch dialogs, so
 * they must run on the main thread.
 */
package com.privinex.banjubaowy.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.privinex.banjubaowy.activity.LoginActivity;
import com.privinex.banjubaowy.dialog.YCdialog;
import com.privinex.banjubaowy.video.MyProgressDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Utils {
    private static MyProgressDialog loadDialog;

    public static boolean isEmpty(String str) {
        // Treats null, whitespace-only text and the exact text "null" as empty; "null" is compared
        // untrimmed, so " null " counts as non-empty.
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    /**
     * 去掉空格、回车、换行、制表符
     */
    public static String clearString(String str) {
        // \s* already covers spaces, tabs and line breaks, so " a\tb\n" becomes "ab". A null input
        // becomes the empty string.
        return str == null ? "" : str.replaceAll("\\s*|\t|\r|\n", "");
    }

    /**
     * 表单参数按 UTF-8 编码，值里的 &、=、+ 和中文原样送到服务器
     */
    public static String encodeParam(String value) {
        try {
            // Encodes for form bodies and query strings, so a space becomes '+' and "a&b" becomes
            // "a%26b". Java always supports UTF-8, so the catch is not expected to run.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 显示加载框
     */
    public static void showLoad(Context context) {
        // Closing any earlier dialog first keeps a single tracked dialog. Because the dialog is
        // cancelable, back can dismiss it, and loadDialog then still refers to it until exitLoad
        // runs.
        exitLoad();
        loadDialog = new MyProgressDialog(context, "加载中...");
        loadDialog.setCancelable(true);
        loadDialog.show();
    }

    /**
     * 关闭加载框
     */
    public static void exitLoad() {
        if (loadDialog != null) {
            try {
                // dismiss can throw when the dialog's window is already gone; the error is ignored
                // and the field is cleared either way.
                loadDialog.dismiss();
            } catch (Exception e) {
            }
            loadDialog = null;
        }
    }

    /**
     * 服务器返回的提示（会话过期时返回登录页）
     */
    public static void showOkDialog(Context context, String text) {
        new YCdialog(context).loadDialog(text);
    }

    public static void showNetErrorDialog(Context context) {
        showDialog(context, "提示", "网络连接失败，请检查网络");
    }

    public static void showDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", null).show();
    }

    /**
     * 未登录时提示去登录
     */
    public static void showLoginDialog(final Context context) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage("您还未登录，请先登录")
                .setPositiveButton("去登录", (dialog, which) -> context.startActivity(new Intent(context, LoginActivity.class)))
                .setNegativeButton("取消", null).show();
    }

    /**
     * 是否可以呼叫该号码：已登录且号码不为空
     */
    public static boolean isOnline(String number) {
        // Requires both the shared online flag and a number that isEmpty does not treat as empty.
        return AppValue.online && !isEmpty(number);
    }

    public static void checkLocationPermission(Activity activity) {
        // Both location permissions are requested only when neither is granted, since holding
        // either one is enough to skip. The request code 1 is what the activity's permission
        // result callback receives.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
    }
}
