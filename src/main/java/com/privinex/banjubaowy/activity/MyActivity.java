/*
 * Profile screen that shows the user's name and head image from AppValue globals and opens the
 * edit-profile, authorization and notice-edit screens. BaseActivity's onCreate runs initViews,
 * setListeners and initData in that order, so the views exist before they are filled. The globals
 * are read once in initData, so later changes to AppValue.TextName or usrJfs appear only when the
 * activity is created again.
 */
package com.privinex.banjubaowy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.base.BaseActivity;
import com.privinex.banjubaowy.utils.AppValue;
import com.privinex.banjubaowy.utils.ImageUtils;

/**
 * 我的
 */
public class MyActivity extends BaseActivity {
    private ImageView mIv_head;
    private TextView mTv_name;
    private TextView mTv_edit;
    private TextView mTv_authorization;
    private TextView mTv_notice_edit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIv_head = (ImageView) findViewById(R.id.iv_head);
        mTv_name = (TextView) findViewById(R.id.tv_name);
        mTv_edit = (TextView) findViewById(R.id.tv_edit);
        mTv_authorization = (TextView) findViewById(R.id.tv_authorization);
        mTv_notice_edit = (TextView) findViewById(R.id.tv_notice_edit);
    }

    @Override
    protected void setListeners() {
        mTv_edit.setOnClickListener(this);
        mTv_authorization.setOnClickListener(this);
        mTv_notice_edit.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTv_name.setText(AppValue.TextName);
        // ImageUtils.downloadAsyncTask receives the head image view together with the current
        // value of AppValue.usrJfs.
        ImageUtils.downloadAsyncTask(mIv_head, AppValue.usrJfs);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each tappable item starts a new screen; none of them asks for a result back.
        switch (v.getId()) {
            case R.id.tv_edit: //编辑资料
                startActivity(new Intent(this, EditActivity.class));
                break;
            case R.id.tv_authorization: //我的授权
                startActivity(new Intent(this, AuthorizationActivity.class));
                break;
            case R.id.tv_notice_edit: //通知编辑
                startActivity(new Intent(this, NoticeEditActivity.class));
                break;
        }
    }
}
