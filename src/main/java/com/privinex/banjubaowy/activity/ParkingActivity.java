/*
 * Parking screen with a back button and a row that opens LocationListActivity to pick a car park.
 * The chosen name comes from AppValue.parkName in onResume rather than initData, so it is
 * refreshed every time the user comes back, such as after picking in the list.
 */
package com.privinex.banjubaowy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.base.BaseActivity;
import com.privinex.banjubaowy.utils.AppValue;

/**
 * 停车
 */
public class ParkingActivity extends BaseActivity {

    private RelativeLayout mRl_finish;
    private RelativeLayout mRl_park;
    private TextView mTv_park_name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parking;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mRl_park = (RelativeLayout) findViewById(R.id.rl_park);
        mTv_park_name = (TextView) findViewById(R.id.tv_park_name);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mRl_park.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * AppValue.parkName must not be null here: its initial "" shows the prompt, and any non-empty
     * name replaces it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //显示当前选择的停车场
        mTv_park_name.setText(AppValue.parkName.length() > 0 ? AppValue.parkName : "请选择停车场");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.rl_park://选择停车场
                // No result is requested; the new choice shows up through onResume.
                startActivity(new Intent(this, LocationListActivity.class));
                break;
        }
    }
}
