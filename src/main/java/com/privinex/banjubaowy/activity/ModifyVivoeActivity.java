/*
 * Edits one monitoring device. The device arrives as JSON in the dataBean intent extra and fills
 * five text fields. Once all five are non-empty, their values are posted together with the
 * device's gid. initData relies on the views bound in initViews. On a successful reply it posts
 * the string ModifyVivoeActivity on the default EventBus and finishes.
 */
package com.privinex.banjubaowy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.base.BaseActivity;
import com.privinex.banjubaowy.beans.BaseOK;
import com.privinex.banjubaowy.beans.MonitorAreaBeas;
import com.privinex.banjubaowy.net.Client;
import com.privinex.banjubaowy.net.Json;
import com.privinex.banjubaowy.utils.ToastUtils;
import com.privinex.banjubaowy.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 修改设备Activity
 */

public class ModifyVivoeActivity extends BaseActivity {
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
    /**
     * gid of the device being edited; it is copied from the intent data and sent unchanged as the
     * gid parameter.
     */
    private String gid;


    /**
     * Stays null when the dataBean extra is empty.
     */
    private MonitorAreaBeas.DataBean data = null;
    @Override
    protected int getLayoutId() {
        // Reuses the add-monitor layout for editing.
        return R.layout.add_monitor;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_top =     (RelativeLayout) findViewById(R.id.rl_top);
        mRl_finish =  (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title =   (TextView) findViewById(R.id.tv_title);
        mEquipment_name = (EditText) findViewById(R.id.equipment_name);
        mEquipment_sbbh = (EditText) findViewById(R.id.equipment_sbbh);
        mEquipment_zh = (EditText) findViewById(R.id.equipment_zh);
        mEquipment_password =(EditText) findViewById(R.id.equipment_password);
        mEquipment_qy = (EditText)findViewById(R.id.equipment_qy);
        mRb_t =         (RadioButton)findViewById(R.id.rb_t);
        mRb_x =         (RadioButton)findViewById(R.id.rb_x);
        mPublish_but =    (CardView) findViewById(R.id.publish_but);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mPublish_but.setOnClickListener(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getIntentData();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.publish_but:
                // Checks the fields in screen order and stops at the first empty one with its own
                // toast. Only length is tested, so a field holding just spaces passes.
                if (mEquipment_name.getText().toString().length()<=0){
                    ToastUtils.showToast(ModifyVivoeActivity.this, "请输入设备名称");
                    return;
                }

                if (mEquipment_sbbh.getText().toString().length()<=0){
                    ToastUtils.showToast(ModifyVivoeActivity.this, "请输入设备编号");
                    return;
                }
                if (mEquipment_zh.getText().toString().length()<=0){
                    ToastUtils.showToast(ModifyVivoeActivity.this, "请输入设备账号");
                    return;
                }
                if (mEquipment_password.getText().toString().length()<=0){
                    ToastUtils.showToast(ModifyVivoeActivity.this, "请输入设备密码");
                    return;
                }
                if (mEquipment_qy.getText().toString().length()<=0){
                    ToastUtils.showToast(ModifyVivoeActivity.this, "请输入设备区域");
                    return;
                }
                loadData(gid);
                break;
        }
    }
    /**
     * 获取上个页面的数据
     */
    private void getIntentData() {
        // The extra is parsed with Gson into a MonitorAreaBeas.DataBean, and gid is read from it
        // before any field is filled.
        String dataBean = getIntent().getStringExtra("dataBean");
        if (!Utils.isEmpty(dataBean)) {
            data = new Gson().fromJson(dataBean, MonitorAreaBeas.DataBean.class);
        }
        gid=data.getGid();
        //设置下数据
        try {
            // The account field is filled from the unit name. An exception while filling is
            // swallowed, leaving that field and the ones after it blank.
            mEquipment_name.setText(data.getName());
            mEquipment_sbbh.setText(data.getDeviceId());
            mEquipment_zh.setText(data.getUnitName());
            mEquipment_password.setText(data.getPassword());
            mEquipment_qy.setText(data.getRegionName());
        } catch (Exception e) {
        }

    }
    /**
     *  提交修改
     */
    private void loadData(String id) {
        // Each text field goes through Utils.encodeParam, but gid is appended as it stands. The
        // loading indicator shown here is dismissed first thing in the reply, on every branch.
        Utils.showLoad(this);
        Client.sendPost("http://api.example/community/viewDevice/edit", "gid=" + id+ "&name=" + Utils.encodeParam(mEquipment_name.getText().toString())+ "&deviceId=" + Utils.encodeParam(mEquipment_sbbh.getText().toString())+ "&username=" + Utils.encodeParam(mEquipment_zh.getText().toString())+ "&password=" + Utils.encodeParam(mEquipment_password.getText().toString())+ "&regionName=" + Utils.encodeParam(mEquipment_qy.getText().toString()), new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Utils.exitLoad();
                // A null parse shows a generic server-error toast. A failed flag shows the
                // server's message and keeps the page open for another try. Only success shows a
                // toast, notifies EventBus subscribers and closes the page.
                BaseOK baseOK = (BaseOK) Json.toObject(msg.getData().getString("post"), BaseOK.class);
                if (baseOK == null) {
                    ToastUtils.showToast(ModifyVivoeActivity.this, "服务器异常!请稍后再试!");
                    return  false;
                }
                //判断是否请求成功
                if (!baseOK.isSuccess()) {
                    ToastUtils.showToast(ModifyVivoeActivity.this, baseOK.getMessage());
                    return false;
                }
                ToastUtils.showToast(ModifyVivoeActivity.this, "修改成功!");

                EventBus.getDefault().post("ModifyVivoeActivity");
                finish();

                return false;
            }
        }));
    }
}
