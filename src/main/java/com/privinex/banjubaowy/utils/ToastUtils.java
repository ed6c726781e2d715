/*
 * Shows short toasts one at a time: the previous toast is cancelled before a new one replaces it,
 * so messages never queue up.
 */
package com.privinex.banjubaowy.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;

    public static void showToast(Context context, String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
