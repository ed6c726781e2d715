/*
 * A ProgressDialog whose message is fixed when it is built; showing and dismissing it is up to the
 * caller.
 */
package com.privinex.banjubaowy.video;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载进度框，显示一行提示文字
 */
public class MyProgressDialog extends ProgressDialog {

    public MyProgressDialog(Context context, String message) {
        super(context);
        setMessage(message);
    }
}
