/*
 * Home menu of eight tiles, each of which opens its own screen. initViews looks up the views, and
 * setListeners makes this activity the click listener of each tile. onClick maps the clicked
 * view's id to a target activity class and starts it.
 */
package com.privinex.banjubaowy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.base.BaseActivity;

public class IndexActivity extends BaseActivity {

    /**
     * This view is looked up but gets no listener, so taps on the ad image are not handled here.
     */
    private ImageView mIv_ad;
    /**
     * Each tile field below pairs with one case in onClick. A new tile needs a findViewById, a
     * listener and a case, or its taps do nothing.
     */
    private LinearLayout mLl_general_office;
    private LinearLayout mLl_charge;
    private LinearLayout mLl_repair;
    private LinearLayout mLl_check_work;
    private LinearLayout mLl_green;
    private LinearLayout mLl_wages;
    private LinearLayout mLl_security;
    private LinearLayout mLl_reward;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIv_ad = (ImageView) findViewById(R.id.iv_ad);
        mLl_general_office = (LinearLayout) findViewById(R.id.ll_general_office);
        mLl_charge = (LinearLayout) findViewById(R.id.ll_charge);
        mLl_repair = (LinearLayout) findViewById(R.id.ll_repair);
        mLl_check_work = (LinearLayout) findViewById(R.id.ll_check_work);
        mLl_green = (LinearLayout) findViewById(R.id.ll_green);
        mLl_wages = (LinearLayout) findViewById(R.id.ll_wages);
        mLl_security = (LinearLayout) findViewById(R.id.ll_security);
        mLl_reward = (LinearLayout) findViewById(R.id.ll_reward);
    }

    @Override
    protected void setListeners() {
        // Passing this sends all eight tiles through one onClick, which tells them apart by view
        // id.
        mLl_general_office.setOnClickListener(this);
        mLl_charge.setOnClickListener(this);
        mLl_repair.setOnClickListener(this);
        mLl_check_work.setOnClickListener(this);
        mLl_green.setOnClickListener(this);
        mLl_wages.setOnClickListener(this);
        mLl_security.setOnClickListener(this);
        mLl_reward.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // The base class handling runs first, then the tile's own navigation.
        super.onClick(v);
        // Ids that are not listed match no case and start nothing. Each case builds a fresh
        // explicit Intent, so no extras are passed to the target screen.
        switch (v.getId()) {
            case R.id.ll_general_office:
                Intent intent = new Intent(this, GeneralOfficeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_charge:
                Intent intent1 = new Intent(this, ChargeActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_repair:
                Intent intent2 = new Intent(this, RepairActivity.class);
                startActivity(intent2);
                break;
            case R.id.ll_check_work:
                Intent intent3 = new Intent(this, CheckWorkActivity.class);
                startActivity(intent3);
                break;
            case R.id.ll_green:
                Intent intent4 = new Intent(this, GreenActivity.class);
                startActivity(intent4);
                break;
            case R.id.ll_wages:
                Intent intent5 = new Intent(this, WagesActivity.class);
                startActivity(intent5);
                break;
            case R.id.ll_security:
                Intent intent6 = new Intent(this, SecurityActivity.class);
                startActivity(intent6);
                break;
            case R.id.ll_reward:
                Intent intent7 = new Intent(this, RewardActivity.class);
                startActivity(intent7);
                break;
        }

    }
}
