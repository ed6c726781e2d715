/*
 * Lists monitoring devices fetched from a server for the area passed in the launching Intent, and
 * opens a player screen for a tapped device. getIntentData parses the JSON "dataBean" extra into
 * data, whose cell and region names are reused by both the first load and pull-to-refresh, with
 * empty strings when there is no area. loadData posts those names and its Handler callback either
 * installs a new adapter or shows the mShaxin view on error or empty results. Item taps branch on
 * the device type "0" or "1"; type "1" first registers a FunDevice with FunSupport and passes its
 * id. onResume and onActivityResult only redraw the current adapter.
 */
package com.privinex.banjubaowy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.models.FunDevStatus;
import com.lib.funsdk.support.models.FunDevType;
import com.lib.funsdk.support.models.FunDevice;
import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.adapter.MonitorVivoeAdapter;
import com.privinex.banjubaowy.base.BaseActivity;
import com.privinex.banjubaowy.beans.MonitorAreaBeas;
import com.privinex.banjubaowy.beans.MonitorVivoeBeans;
import com.privinex.banjubaowy.net.Client;
import com.privinex.banjubaowy.net.Json;
import com.privinex.banjubaowy.utils.ToastUtils;
import com.privinex.banjubaowy.utils.Utils;
import com.privinex.banjubaowy.view.SwipeRefreshAndMoreLoadLayout;

import java.io.File;

/**
 * 功能模块描述：监控列表界面;
 */
public class MonitorVivoeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,AdapterView.OnItemClickListener{
    /**
     * Stays null until a load returns at least one device, and is replaced by a new instance on
     * each such load; item clicks and returned results read rows through it.
     */
    private MonitorVivoeAdapter adapter=null;
    /**
     * Null when the "dataBean" extra is absent or empty.
     */
    private MonitorAreaBeas.DataBean data=null;
    private ListView mListview;
    private RelativeLayout mRl_finish;
    private RelativeLayout mRl_top;
    /**
     * Shown on a server error, a failure response or an empty list, and hidden once rows are
     * shown.
     */
    private RelativeLayout mShaxin;
    private SwipeRefreshAndMoreLoadLayout mSwipe_container;
    private TextView mTv_title;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_vivoe_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_top = (RelativeLayout) findViewById(R.id.rl_top);
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mShaxin = (RelativeLayout) findViewById(R.id.shaxin);
        mSwipe_container = (SwipeRefreshAndMoreLoadLayout) findViewById(R.id.swipe_container);
        mListview = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mListview.setOnItemClickListener(this);
        mSwipe_container.setOnRefreshListener(this);
        mSwipe_container.setColorSchemeResources(R.color.colorAccent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        File Dir = new File("/sdcard/bjbwy");
        if (!Dir.exists()) {
            Dir.mkdir();
        }
        // Starts the first load once the Intent has been read.
        getIntentData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_finish: //关闭
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 取到Intent数据;
     */
    private void getIntentData(){
        Intent intent=getIntent();
       String dataBean= intent.getStringExtra("dataBean");
        // Parsing is skipped when Utils.isEmpty reports the extra empty, leaving data null.
        if(!Utils.isEmpty(dataBean)){
            Gson gson=new Gson();
            data = gson.fromJson(dataBean,MonitorAreaBeas.DataBean.class);
        }
        if(data!=null){
            loadData(data.getCellName(),data.getRegionName());
        }else {
            loadData("","");
        }
    }

    @Override
    public void onResume() {
        // Redraws the current rows one second after resuming, so a device list already shown is
        // repainted after returning from another screen; with no adapter yet nothing happens.
        new Handler().postDelayed(new Runnable() {

                                      @Override
                                      public void run() {
                                         if(adapter!=null){
                                             adapter.notifyDataSetChanged();
                                         }
                                      }
                                  }, 1000);
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Waits 1.5 seconds, then reloads with the same area; the swipe spinner is stopped right
        // after loadData is called rather than from the response callback.
        new Handler().postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          //获取监控列表数据
                                          if(data!=null){
                                              loadData(data.getCellName(),data.getRegionName());
                                          }else {
                                              loadData("","");
                                          }
                                          mSwipe_container.setRefreshing(false);
                                      }
                                  }, 1500 // 延迟加载数据
        );
    }
    //获取数据
    private void loadData(String cellName, String regionName){
        Utils.showLoad(this);
        // Both names are encoded with Utils.encodeParam and sent as a form body
        // "cellName=...&regionName=..."; the reply text is read from the message Bundle under the
        // key "post".
        Client.sendPost("http://app.community.example/community/viewDevice/queryViewDeviceList", "cellName="+Utils.encodeParam(cellName)+"&regionName="+Utils.encodeParam(regionName) , new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Utils.exitLoad();
                // A null result, for example from an unparseable reply, is treated as a server
                // error.
                MonitorVivoeBeans monitorVivoeBeans = (MonitorVivoeBeans) Json.toObject(msg.getData().getString("post"), MonitorVivoeBeans.class);
                if(monitorVivoeBeans==null){
                    ToastUtils.showToast(MonitorVivoeActivity.this,"服务器异常!请稍后再试!");
                    mShaxin.setVisibility(View.VISIBLE);
                    return false;
                }
                // The server-supplied message is shown when the response reports failure.
                if(!monitorVivoeBeans.isSuccess()){
                    ToastUtils.showToast(MonitorVivoeActivity.this,monitorVivoeBeans.getMessage());
                    mShaxin.setVisibility(View.VISIBLE);
                    return false;
                }
                // Only a non-empty list replaces the adapter; on an empty list the previous
                // adapter stays attached and mShaxin is shown over it.
                if(monitorVivoeBeans!=null&&monitorVivoeBeans.getData()!=null&&monitorVivoeBeans.getData().size()>0){
                    adapter=new MonitorVivoeAdapter(MonitorVivoeActivity.this,monitorVivoeBeans.getData());
                    mListview.setAdapter(adapter);
                    mShaxin.setVisibility(View.GONE);
                }else {
                    mShaxin.setVisibility(View.VISIBLE);
                }
                // Returning false lets the Handler's own handleMessage run as well, which does
                // nothing for a plain Handler.
                return false;
            }
        }));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=null;
        MonitorVivoeBeans.DataBean dataBean = (MonitorVivoeBeans.DataBean) adapter.getItem(position);
        // Type "0" opens MainYuvShowActivity with the device id, login fields and type, and passes
        // the gid under the key "zptype".
        if(dataBean!=null&&"0".equals(dataBean.getType())){
            intent=new Intent(MonitorVivoeActivity.this,MainYuvShowActivity.class);
            intent.putExtra("DevID",dataBean.getDeviceId());
            intent.putExtra("username",dataBean.getUsername());
            intent.putExtra("password",dataBean.getPassword());
            intent.putExtra("type",dataBean.getType());
            intent.putExtra("zptype",dataBean.getGid());
        }else if(dataBean!=null&&"1".equals(dataBean.getType())){
            FunDevice mFunDevice=new FunDevice();
            mFunDevice.setGid(dataBean.getGid());
            mFunDevice.setDevName(dataBean.getName());
            mFunDevice.setDevSn(dataBean.getDeviceId());
            mFunDevice.setDevType(FunDevType.getType(0));
            mFunDevice.setLoginName(dataBean.getUsername());
            // A password that Utils.isEmpty reports empty is stored as "" instead of the raw
            // value.
            if(Utils.isEmpty(dataBean.getPassword())){
                mFunDevice.setLoginPsw("");
            }else {
                mFunDevice.setLoginPsw(dataBean.getPassword());
            }
            mFunDevice.setRemote(true);
            mFunDevice.setDevStatus(FunDevStatus.getStatus(1));
            FunSupport.getInstance().setDeviceList(mFunDevice);
            intent = new Intent(this, VideoActivity.class);
            intent.putExtra("FUN_DEVICE_ID", mFunDevice.getId());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A null row or any other type value opens nothing.
        if(intent!=null){
            startActivityForResult(intent, REQUEST_CODE);//跳转到详情页面
        }
    }

    /**
     * Result codes 101 and 102 are the ones onActivityResult reacts to; REQUEST_CODE tags launches
     * from onItemClick.
     */
    final int RESULT_CODE=101;
    final int REQUEST_CODE=1;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Either recognised result only redraws the existing rows without reloading from the
        // server; other results are ignored.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_CODE) {
                adapter.notifyDataSetChanged();
            } else if (resultCode == RESULT_CODE + 1) {
                adapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
