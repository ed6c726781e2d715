/*
 * Builds and shows a new-version alert; despite its name, this class is not an Activity. The
 * message shows the bean's version, the update button opens AppValue.versionUrl with an
 * ACTION_VIEW intent, and cancel only closes the dialog.
 */
package com.privinex.banjubaowy.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.privinex.banjubaowy.beans.VersionBean;
import com.privinex.banjubaowy.utils.AppValue;

/**
 * 新版本提示框：更新打开下载地址，取消关闭
 */
public class VersionActivity {
    /**
     * Static slot for a shared instance; nothing in this class assigns it.
     */
    public static VersionActivity Version;
    private Context mContext;

    public VersionActivity(Context context) {
        mContext = context;
    }

    public AlertDialog loadDialog(VersionBean.DataBean bean) {
        // show() is already called here, so the returned dialog is on screen and the caller can
        // keep it to dismiss later.
        return new AlertDialog.Builder(mContext)
                .setTitle("发现新版本")
                .setMessage("最新版本：" + bean.getVersion())
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppValue.versionUrl)));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
