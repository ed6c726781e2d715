/*
 * Shows the attendance screen with a back control and four tappable items, wiring all of them to
 * this activity's onClick through the BaseActivity hooks. The layout comes from getLayoutId, and
 * the views are looked up in initViews before setListeners attaches the clicks.
 */
package com.privinex.banjubaowy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.base.BaseActivity;

/**
 * 考勤信息
 */
public class CheckWorkActivity extends BaseActivity {


    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private LinearLayout mLl_dingding;
    private TextView mTv_sign_in;
    private TextView mTv_leave;
    private TextView mTv_out;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_work;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mLl_dingding = (LinearLayout) findViewById(R.id.ll_dingding);
        mTv_sign_in = (TextView) findViewById(R.id.tv_sign_in);
        mTv_leave = (TextView) findViewById(R.id.tv_leave);
        mTv_out = (TextView) findViewById(R.id.tv_out);
    }

    @Override
    protected void setListeners() {
        // All five views share this activity as their listener, so the single onClick has to tell
        // them apart by view id.
        mRl_finish.setOnClickListener(this);
        mLl_dingding.setOnClickListener(this);
        mTv_sign_in.setOnClickListener(this);
        mTv_leave.setOnClickListener(this);
        mTv_out.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back view's id has a case, which closes the screen; taps on the other
        // registered views get just the base-class handling.
        switch (v.getId()){
            case R.id.rl_finish:
                finish();
                break;
        }
    }
}
