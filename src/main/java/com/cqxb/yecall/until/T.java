/*
 * Shows a Toast with the given text and duration in one call.
 */
package com.cqxb.yecall.until;

import android.content.Context;
import android.widget.Toast;

public class T {
    public static void show(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
