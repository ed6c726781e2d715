/*
 * Collects a monitoring device's name, number, account, password and region from a form, and posts
 * them with a type code chosen by two radio buttons. The views found in initViews are read again
 * when the publish button is clicked. onClick checks the required fields before calling loadData.
 * loadData builds the form body, shows a loading indicator, and on a successful reply posts the
 * class name as an EventBus string event and closes the screen.
 */
package com.privinex.banjubaowy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.base.BaseActivity;
import com.privinex.banjubaowy.beans.BaseOK;
import com.privinex.banjubaowy.net.Client;
import com.privinex.banjubaowy.net.Json;
import com.privinex.banjubaowy.utils.ToastUtils;
import com.privinex.banjubaowy.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加监控
 */
public class AddVivoeActivity extends BaseActivity {
    private RelativeLayout mRl_top;
    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private EditText mEquipment_name;
    private EditText mEquipment_sbbh;
    private EditText mEquipment_zh;
    private EditText mEquipment_password;
    private EditText mEquipment_qy;
    private RadioButton mRb_t;
    private RadioButton mRb_x;
    private CardView mPublish_but;

    @Override
    protected int getLayoutId() {
        return R.layout.add_monitor;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_top = (RelativeLayout) findViewById(R.id.rl_top);
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mEquipment_name = (EditText) findViewById(R.id.equipment_name);
        mEquipment_sbbh = (EditText) findViewById(R.id.equipment_sbbh);
        mEquipment_zh = (EditText) findViewById(R.id.equipment_zh);
        mEquipment_password = (EditText) findViewById(R.id.equipment_password);
        mEquipment_qy = (EditText) findViewById(R.id.equipment_qy);
        mRb_t = (RadioButton) findViewById(R.id.rb_t);
        mRb_x = (RadioButton) findViewById(R.id.rb_x);
        mPublish_but = (CardView) findViewById(R.id.publish_but);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mPublish_but.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.publish_but:
                // Fields are checked top to bottom and only the first empty one is reported.
                // length() <= 0 catches only an empty string, so text made only of spaces passes.
                if (mEquipment_name.getText().toString().length() <= 0) {
                    ToastUtils.showToast(this, "请输入设备名称");
                } else if (mEquipment_sbbh.getText().toString().length() <= 0) {
                    ToastUtils.showToast(this, "请输入设备编号");
                } else if (mEquipment_zh.getText().toString().length() <= 0) {
                    ToastUtils.showToast(this, "请输入设备账号");
                } else if (mEquipment_qy.getText().toString().length() <= 0) {
                    ToastUtils.showToast(this, "请输入设备区域");
                } else {
                    // rb_t maps to type "0" and rb_x to "1". If neither is checked, no request is
                    // made and no message is shown.
                    if (mRb_t.isChecked()) {
                        loadData("0");
                    } else if (mRb_x.isChecked()) {
                        loadData("1");
                    }

                }

                break;
        }

    }

    private void loadData(String type) {
        // The loading indicator opened here is closed first thing in the reply callback, so it
        // goes away whatever the outcome.
        Utils.showLoad(this);
        String url = "http://app.community.example/community/viewDevice/add";
        // Each text value passes through Utils.encodeParam before being joined as key=value pairs
        // with "&". type is appended as it is, since it is only ever "0" or "1". For example, with
        // rb_x checked the body ends in "&type=1".
        String params = "name=" + Utils.encodeParam(mEquipment_name.getText().toString()) + "&deviceId=" + Utils.encodeParam(mEquipment_sbbh.getText().toString()) + "&username=" + Utils.encodeParam(mEquipment_zh.getText().toString()) + "&password=" + Utils.encodeParam(mEquipment_password.getText().toString()) + "&regionName=" + Utils.encodeParam(mEquipment_qy.getText().toString()) + "&type=" + type;
        // The Handler is built here on the click's thread, so the lambda runs on that thread's
        // looper and may touch views. The reply text is read from the message Bundle under the key
        // "post".
        Client.sendPost(url, params, new Handler(msg -> {
            Utils.exitLoad();
            String s = msg.getData().getString("post");
            BaseOK ok = (BaseOK) Json.toObject(s, BaseOK.class);
            // A null from Json.toObject is treated as a server error. A parsed reply whose
            // isSuccess is false shows the server's own message.
            if (ok == null) {
                ToastUtils.showToast(AddVivoeActivity.this, "服务器异常!请稍后再试!");
            } else if (!ok.isSuccess()) {
                ToastUtils.showToast(AddVivoeActivity.this, ok.getMessage());
            } else {
                ToastUtils.showToast(AddVivoeActivity.this, "添加成功!");
                // Subscribers that take a String event can match this name and react before this
                // screen closes.
                EventBus.getDefault().post("AddVivoeActivity");
                finish();
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }));

    }
}
