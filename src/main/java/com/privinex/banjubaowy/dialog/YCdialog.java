/*
 * Shows a one-button message dialog. If the message is one of two session or login errors, the
 * button also clears the stored login and SIP account settings and opens the login screen. The
 * constructor keeps the context, loadDialog builds and shows a dialog, and removeDialog dismisses
 * the dialog that loadDialog last built.
 */
package com.privinex.banjubaowy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cqxb.yecall.until.PreferenceBean;
import com.cqxb.yecall.until.SettingInfo;
import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.activity.LoginActivity;

import org.linphone.LinphoneService;

public class YCdialog {
    private Context mContext;
    private Dialog mDialog;
    public static YCdialog ycdialog;
    View viewDialog;

    public YCdialog(Context context) {
        mContext = context;
    }

    /**
     * Each call builds a new dialog, replaces mDialog with it and returns it already shown. Any
     * exception during setup is swallowed, so the caller may get null or the earlier dialog.
     */
    public Dialog loadDialog(final String text) {
        try {
            mDialog = new Dialog(mContext, R.style.dialog1);
            viewDialog = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_ok, null);
            TextView tips = (TextView) viewDialog.findViewById(R.id.tips);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(viewDialog);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.show();
            // A null text leaves the layout's default tip text in place.
            if (text != null) {
                tips.setText(text);
            }
            viewDialog.findViewById(R.id.ok_but).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // The match is on the exact message text. A null text makes equals throw,
                        // and the catch below then only dismisses the dialog.
                        if (text.equals("会话过期,请重新登录") || text.equals("用户未登录")) {
                            // Clears the login flags, the SIP registration details and the stored
                            // credentials before the login screen opens.
                            SettingInfo.setParams(PreferenceBean.LOGINFLAG, "");
                            SettingInfo.setParams(PreferenceBean.CHECKLOGIN, "");
                            // The SIP service may not be running, so its old account is deleted
                            // only when an instance exists.
                            if (LinphoneService.instance() != null) {
                                LinphoneService.instance().deleteOldAccount();
                            }
                            SettingInfo.setParams(PreferenceBean.USERLINPHONEREGISTOK, "");
                            SettingInfo.setParams(PreferenceBean.USERLINPHONEIP, "");
                            SettingInfo.setParams(PreferenceBean.USERLINPHONEPORT, "");
                            SettingInfo.setLinphoneAccount("");
                            SettingInfo.setLinphonePassword("");
                            SettingInfo.setPassword("");

                            SettingInfo.setParams(PreferenceBean.CHECKLOGIN, "");

                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            mDialog.dismiss();
                        } else {
                            mDialog.dismiss();
                        }
                    } catch (Exception e) {
                        mDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {

        }
        return mDialog;
    }

    /**
     * Dismisses the dialog from the latest loadDialog call, so loadDialog must have set mDialog
     * first.
     */
    public void removeDialog() {
        mDialog.dismiss();
    }
}
