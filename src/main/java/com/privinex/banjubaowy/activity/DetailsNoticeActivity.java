/*
 * Edits an existing notice whose title, content and pushId arrive in the launching Intent. The
 * content is passed through HTMLSpirit.delHtmlTag before it fills the editor. Tapping the confirm
 * text opens a confirmation dialog, and only after the user accepts are the two fields checked and
 * initup called. initup posts the edit. On success it sets the shared AppValue.fish to 1 and
 * closes; on a parsed failure it shows the server message in a dialog.
 */
package com.privinex.banjubaowy.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.base.BaseActivity;
import com.privinex.banjubaowy.beans.BaseOK;
import com.privinex.banjubaowy.net.Client;
import com.privinex.banjubaowy.net.Json;
import com.privinex.banjubaowy.utils.AppValue;
import com.privinex.banjubaowy.utils.ToastUtils;
import com.privinex.banjubaowy.utils.Utils;
import com.privinex.banjubaowy.view.HTMLSpirit;

/**
 * 修改通知
 */
public class DetailsNoticeActivity extends BaseActivity {

    private RelativeLayout mRl_top;
    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private View mView;
    private RelativeLayout mRelaview1;
    private EditText mEdit_title;
    private EditText mContent_text;
    private TextView mTv_sure;
    /**
     * Kept from initData so initup can read pushId later.
     */
    private Intent intent;
    /**
     * titte and contents hold the values read when the dialog is accepted. initup reads the
     * EditTexts again instead of using these fields.
     */
    private String titte;
    private String contents;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detaiks;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_top = (RelativeLayout) findViewById(R.id.rl_top);
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mView = findViewById(R.id.view);
        mRelaview1 = (RelativeLayout) findViewById(R.id.Relaview1);
        mEdit_title = (EditText) findViewById(R.id.edit_title);
        mContent_text = (EditText) findViewById(R.id.content_text);
        mTv_sure = (TextView) findViewById(R.id.tv_sure);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mTv_sure.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        intent = getIntent();
        mEdit_title.setText(intent.getStringExtra("title"));
        mContent_text.setText(HTMLSpirit.delHtmlTag(intent.getStringExtra("content")));
        // Places the cursor after the pre-filled title.
        mEdit_title.setSelection(mEdit_title.getText().length());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.tv_sure:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确定修改?");
                builder.setTitle("提示");
                // Validation runs inside the positive button, so an empty field is reported only
                // after the user has confirmed and the dialog has closed.
                builder.setPositiveButton("确定", (dialog, which) -> {
                    titte = mEdit_title.getText().toString();
                    contents = mContent_text.getText().toString();
                    if (titte.length() <= 0) {
                        ToastUtils.showToast(this, "请填写修改标题");
                    } else if (contents.length() <= 0) {
                        ToastUtils.showToast(this, "请填写修改内容");
                    } else {
                        initup();
                    }
                });
                // Cancel does nothing beyond dismissing the dialog.
                builder.setNegativeButton("取消", (dialog, which) -> {

                });
                builder.create().show();
                break;
        }
    }

    private void initup() {
        Utils.showLoad(this);
        String url = "http://app.community.example/community/pushInfo/edit";
        // pushId is appended as received from the Intent, while the title and content go through
        // Utils.encodeParam.
        String str = "pushId=" + intent.getStringExtra("pushId") + "&title=" + Utils.encodeParam(mEdit_title.getText().toString()) + "&content=" + Utils.encodeParam(mContent_text.getText().toString());
        Client.sendPost(url, str, new Handler(msg -> {
            Utils.exitLoad();
            String s = msg.getData().getString("post");
            BaseOK baseFile = (BaseOK) Json.toObject(s, BaseOK.class);
            // A null parse shows the network error dialog rather than a toast.
            if (baseFile == null) {
                Utils.showNetErrorDialog(DetailsNoticeActivity.this);
            } else {
                if (baseFile.isSuccess()) {
                    Toast.makeText(DetailsNoticeActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    // Stored in the static AppValue.fish before closing; this screen never reads
                    // it back.
                    AppValue.fish = 1;
                    finish();
                    // This early return skips the dialog below, which is reached only when the
                    // reply parsed but isSuccess is false.
                    return false;
                }
                Utils.showOkDialog(DetailsNoticeActivity.this, baseFile.getMessage());
            }
            return false;
        }));
    }
}
