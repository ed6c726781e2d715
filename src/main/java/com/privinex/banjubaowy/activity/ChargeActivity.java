/*
 * Shows a menu of four charge entries (property, parking, utilities, charging) and a back control,
 * built through the BaseActivity hooks: getLayoutId supplies the layout, initViews looks up the
 * views, setListeners routes their clicks to this activity, and onClick dispatches by view id.
 * Each entry is gated on the shared AppValue.online flag, so a user who is not online gets the
 * login dialog instead of the target screen.
 */
package com.privinex.banjubaowy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.base.BaseActivity;
import com.privinex.banjubaowy.utils.AppValue;
import com.privinex.banjubaowy.utils.Utils;

/**
 * 物报收费
 */
public class ChargeActivity extends BaseActivity {


    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private LinearLayout mLl_property;
    private LinearLayout mLl_parking;
    private LinearLayout mLl_utilities;
    private LinearLayout mLl_charging;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mLl_property = (LinearLayout) findViewById(R.id.ll_property);
        mLl_parking = (LinearLayout) findViewById(R.id.ll_parking);
        mLl_utilities = (LinearLayout) findViewById(R.id.ll_utilities);
        mLl_charging = (LinearLayout) findViewById(R.id.ll_charging);
    }

    @Override
    protected void setListeners() {
        // The activity itself is the listener for every view, and these fields are only filled in
        // initViews, so this must run after it or the calls fail on null views.
        mRl_finish.setOnClickListener(this);
        mLl_property.setOnClickListener(this);
        mLl_parking.setOnClickListener(this);
        mLl_utilities.setOnClickListener(this);
        mLl_charging.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // Base-class click handling runs first, then the switch matches the id; ids without a case
        // fall through and do nothing more here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.ll_property:
                // The online flag is read at click time rather than cached, so a login made
                // elsewhere takes effect on the next tap; the same check repeats for each of the
                // four entries.
                if (!AppValue.online) {
                    Utils.showLoginDialog(this);
                } else {
                    startActivity(new Intent(this, PropertyChargeActivity.class));
                }
                break;
            case R.id.ll_parking:
                if (!AppValue.online) {
                    Utils.showLoginDialog(this);
                } else {
                    startActivity(new Intent(this, ParkingChargeActivity.class));
                }
                break;
            case R.id.ll_utilities:
                if (!AppValue.online) {
                    Utils.showLoginDialog(this);
                } else {
                    startActivity(new Intent(this, UtilitingChargeActivity.class));
                }
                break;
            case R.id.ll_charging:
                if (!AppValue.online) {
                    Utils.showLoginDialog(this);
                } else {
                    startActivity(new Intent(this, ChargingChargeActivity.class));
                }
                break;
        }
    }
}
