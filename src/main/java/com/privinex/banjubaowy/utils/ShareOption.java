/*
 * Stores one string under a key in the private "share_option" preferences file; apply() writes in
 * the background, so the call returns at once.
 */
package com.privinex.banjubaowy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取
 */
public class ShareOption {
    private static final String NAME = "share_option";

    public static void writerString(String key, String value, Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }
}
