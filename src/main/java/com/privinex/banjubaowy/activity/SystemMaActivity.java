/*
 * Builds a menu of management entries, each a TextView that opens another screen when tapped.
 * initViews binds the eight entries, setListeners sends them all to the shared onClick, and
 * onClick switches on the view id. Unit, building, room, door and entrance guard open their
 * screens at once. Parking and monitoring first read the static AppValue.online flag and call
 * Utils.showLoginDialog when it is false. The control entry only shows a toast.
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
import com.privinex.banjubaowy.utils.ToastUtils;
import com.privinex.banjubaowy.utils.Utils;

import org.linphone.LinphoneActivity;

/**
 * 系统管理主界面
 */
public class SystemMaActivity extends BaseActivity {
    private TextView mTv_unit;
    private TextView mTv_building;
    private TextView mTv_room;
    private TextView mTv_door;
    private TextView mTv_entrance_guard;
    private TextView mTv_parking;
    private TextView mTv_monitor;
    private TextView mTv_control;
    /**
     * The ad image is bound but gets no listener, so tapping it does nothing here.
     */
    private ImageView mIv_ad;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_manager;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        mIv_ad = (ImageView) findViewById(R.id.iv_ad);

        mTv_unit = (TextView) findViewById(R.id.tv_unit);
        mTv_building = (TextView) findViewById(R.id.tv_building);
        mTv_room = (TextView) findViewById(R.id.tv_room);
        mTv_door = (TextView) findViewById(R.id.tv_door);
        mTv_entrance_guard = (TextView) findViewById(R.id.tv_entrance_guard);
        mTv_parking = (TextView) findViewById(R.id.tv_parking);
        mTv_monitor = (TextView) findViewById(R.id.tv_monitor);
        mTv_control = (TextView) findViewById(R.id.tv_control);

    }

    @Override
    protected void setListeners() {
        // Registration order does not matter, but each entry must be registered here and also have
        // a case in onClick, or its taps are lost.
        mTv_building.setOnClickListener(this);
        mTv_unit.setOnClickListener(this);
        mTv_room.setOnClickListener(this);
        mTv_door.setOnClickListener(this);
        mTv_entrance_guard.setOnClickListener(this);
        mTv_parking.setOnClickListener(this);
        mTv_monitor.setOnClickListener(this);
        mTv_control.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each case starts at most one activity and then breaks, so one tap never opens two
        // screens.
        switch (v.getId()) {
            case R.id.tv_unit:
                startActivity(new Intent(SystemMaActivity.this, UnitrActivity.class));
                break;
            case R.id.tv_building:
                startActivity(new Intent(SystemMaActivity.this, BuildingActivity.class));
                break;

            case R.id.tv_room:
                startActivity(new Intent(SystemMaActivity.this, RoomActivity.class));
                break;

            case R.id.tv_door:
                startActivity(new Intent(SystemMaActivity.this, DoorActivity.class));
                break;

            case R.id.tv_entrance_guard:
                // The door-entry call screen comes from the Linphone library and, unlike parking
                // and monitoring, opens with no online check.
                startActivity(new Intent(SystemMaActivity.this, LinphoneActivity.class));
                break;
            case R.id.tv_parking:
                // The flag is read at tap time, so a change made after this screen opened takes
                // effect on the next tap without recreating the activity.
                if (AppValue.online) {
                    startActivity(new Intent(SystemMaActivity.this, ParkingActivity.class));
                } else {
                    Utils.showLoginDialog(SystemMaActivity.this);
                }
                break;

            case R.id.tv_monitor:
                if (AppValue.online) {
                    startActivity(new Intent(SystemMaActivity.this, MonitorListActivity.class));
                } else {
                    Utils.showLoginDialog(SystemMaActivity.this);
                }
                break;
            case R.id.tv_control:
                // Shows a fixed message saying the feature is not yet open; no screen is started.
                ToastUtils.showToast(SystemMaActivity.this, "暂未开放");
                break;
        }
    }
}
