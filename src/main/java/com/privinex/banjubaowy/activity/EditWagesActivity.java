/*
 * Wage editing screen whose only behaviour here is closing itself when the rl_finish area is
 * tapped; initData sets nothing.
 */
package com.privinex.banjubaowy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.base.BaseActivity;

/**
 * 编辑工资
 */
public class EditWagesActivity extends BaseActivity {

    private RelativeLayout mRl_finish;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_wages;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
    }

    @Override
    protected void setListeners() {
        // The activity itself is the listener, so taps arrive in onClick below.
        mRl_finish.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish:
                // Closes the screen, returning to the previous one on the back stack.
                finish();
                break;
        }
    }
}
