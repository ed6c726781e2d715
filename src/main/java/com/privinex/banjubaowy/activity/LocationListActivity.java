/*
 * Lists the parks fetched from the server and lets the user pick one. initData starts the request.
 * The response handler parses the reply into a ParkBean and then either shows a dialog or builds
 * one row per park in initList. Tapping a row moves the selection marker to it, writes the park's
 * ip, port, id and name into NetParmet and AppValue, and closes the screen.
 */
package com.privinex.banjubaowy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.base.BaseActivity;
import com.privinex.banjubaowy.beans.ParkBean;
import com.privinex.banjubaowy.net.Client;
import com.privinex.banjubaowy.net.Json;
import com.privinex.banjubaowy.net.NetParmet;
import com.privinex.banjubaowy.utils.AppValue;
import com.privinex.banjubaowy.utils.Utils;

import java.util.List;

/**
 * 定位
 */
public class LocationListActivity extends BaseActivity {


    private RelativeLayout mRl_top;
    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private EditText mKey_words;
    private LinearLayout mSreatch_layout;
    private LinearLayout mPark_list;

    /**
     * The row that currently shows the now_select marker. It stays null until a row matches
     * AppValue.parkName or is tapped.
     */
    private LinearLayout selectView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_top = (RelativeLayout) findViewById(R.id.rl_top);
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mKey_words = (EditText) findViewById(R.id.key_words);
        mSreatch_layout = (LinearLayout) findViewById(R.id.sreatch_layout);
        mPark_list = (LinearLayout) findViewById(R.id.park_list);
    }

    @Override
    protected void setListeners() {
        mSreatch_layout.setOnClickListener(this);
        mRl_finish.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadAllPark();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sreatch_layout:
                // Swaps the search prompt for the keyword input field.
                mSreatch_layout.setVisibility(View.GONE);
                mKey_words.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_finish:
                finish();
                break;
        }
    }

    /**
     * 初始化小区列表
     */
    private void loadAllPark() {
        Utils.showLoad(this);
        // The body asks for up to 10000 rows in one request, so no paging is done. The Handler is
        // bound to the looper of the thread that creates it, and the callback runs there.
        Client.sendPost("http://app.service.example/community/park", "rows=10000", new Handler(message -> {
            // The loading dialog is closed first, so it disappears on every outcome, including
            // errors.
            Utils.exitLoad();
            String data = message.getData().getString("post");
            ParkBean parkData = (ParkBean) Json.toObject(data, ParkBean.class);
            // A null parse result is reported as a network error. A parsed reply whose success
            // flag is false shows the server's own message instead.
            if (parkData == null) {
                Utils.showNetErrorDialog(this);
            } else {
                if (!parkData.isSuccess()) {
                    Utils.showOkDialog(this, parkData.getMessage());
                } else {
                    initList(parkData.getData().getRows());
                }
            }
            return false;
        }));
    }

    /**
     * 给页面设置小区列表的信息
     */
    private void initList(List<ParkBean.DataBean.RowsBean> rows) {
        // Clearing the list first keeps a repeated load from adding duplicate rows.
        mPark_list.removeAllViews();
        for (ParkBean.DataBean.RowsBean bean : rows) {
            // With a null parent, the layout params of the item's root are dropped, so rows take
            // the container's default sizing.
            View view = LayoutInflater.from(this).inflate(R.layout.item_park_list_layout, null);
            TextView nameText = (TextView) view.findViewById(R.id.local_text);
            nameText.setText(bean.getName());
            // Rows are matched to the saved choice by name, not by id. If two rows share that
            // name, both show the marker, but selectView ends up holding the later one.
            if (AppValue.parkName != null && AppValue.parkName.length() > 0) {
                if (bean.getName().equals(AppValue.parkName)) {
                    view.findViewById(R.id.tips_text).setVisibility(View.INVISIBLE);
                    view.findViewById(R.id.now_select).setVisibility(View.VISIBLE);
                    // This cast needs the root of item_park_list_layout to be a LinearLayout.
                    selectView = (LinearLayout) view;
                }
            }


            view.findViewById(R.id.park_item).setOnClickListener(v -> {
                // Only the row held in selectView is reset before this row is marked.
                if (selectView != null) {
                    selectView.findViewById(R.id.tips_text).setVisibility(View.VISIBLE);
                    selectView.findViewById(R.id.now_select).setVisibility(View.INVISIBLE);
                }
                view.findViewById(R.id.tips_text).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.now_select).setVisibility(View.VISIBLE);
                // Stores the chosen park's address and identity in shared static fields, then
                // closes the screen.
                NetParmet.PARK_IP = bean.getIp();
                NetParmet.PARK_PROT = bean.getPort();
                AppValue.parkId = bean.getParkId();
                AppValue.parkName = bean.getName();
                selectView = (LinearLayout) view;
                finish();
            });

            mPark_list.addView(view);

        }
    }
}
