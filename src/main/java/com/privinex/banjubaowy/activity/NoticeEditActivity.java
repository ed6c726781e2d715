/*
 * Shows a notice editing screen with a text field, a confirm button and a close button. Of these,
 * only the close button has its own case in onClick, which ends the activity.
 */
package com.privinex.banjubaowy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.base.BaseActivity;

/**
 * 功能模块描述：通知编辑界面;
 */
public class NoticeEditActivity extends BaseActivity{
    private EditText mEt_content;
    private RelativeLayout mRl_finish;
    private TextView mTv_sure;
    private TextView mTv_title;

    @Override
    protected int getLayoutId() {
        // The layout resource name is spelled this way in the resources and must match it.
        return R.layout.acitivity_notice_edit;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mEt_content = (EditText) findViewById(R.id.et_content);
        mTv_sure = (TextView) findViewById(R.id.tv_sure);
    }

    @Override
    protected void setListeners() {
       mRl_finish.setOnClickListener(this);
        mTv_sure.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_finish: //关闭
                finish();
                break;
            // Clicks on any other view, including the confirm button, only get the base class's
            // handling from super.onClick.
            default:
         }
        }
}
