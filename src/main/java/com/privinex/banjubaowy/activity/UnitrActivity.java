/*
 * Shared screen with a back button and a title; subclasses for buildings and doors override
 * initData only to change the title text.
 */
package com.privinex.banjubaowy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.base.BaseActivity;

/**
 * 单元（楼栋、房间、门共用此界面，只换标题）
 */
public class UnitrActivity extends BaseActivity {

    private RelativeLayout mRl_finish;
    /**
     * Protected so subclasses can set the title; it is assigned in initViews, which BaseActivity
     * calls before initData, so it is non-null there.
     */
    protected TextView mTv_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unit;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Default title when this class is used directly.
        mTv_title.setText("单元");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
        }
    }
}
