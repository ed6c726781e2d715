/*
 * Loads the list of monitoring groups from the server, shows it in a pull-to-refresh list, and
 * falls back to a tappable error panel when loading fails or returns nothing. Every path to new
 * data goes through loadData: the first screen setup, pull-to-refresh, tapping the error panel,
 * and any String posted on the default EventBus. The activity registers with EventBus in initData
 * and unregisters in onDestroy, so reloads from events only happen while it is alive. The toolbar
 * buttons close the screen or open the add-monitor and image screens.
 */
package com.privinex.banjubaowy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.adapter.MonitorAdapter;
import com.privinex.banjubaowy.base.BaseActivity;
import com.privinex.banjubaowy.beans.MonitorAreaBeas;
import com.privinex.banjubaowy.net.Client;
import com.privinex.banjubaowy.net.Json;
import com.privinex.banjubaowy.utils.ToastUtils;
import com.privinex.banjubaowy.utils.Utils;
import com.privinex.banjubaowy.view.SwipeRefreshAndMoreLoadLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能模块描述：监控分组列表界面;
 */
public class MonitorListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Rebuilt on every successful load rather than updated in place, so the list always shows only
     * the latest response.
     */
    private MonitorAdapter adapter=null;
    private ImageView mImag_view;
    private ListView mListview;
    /**
     * Serves as both the error/empty indicator and the retry button, because clicking it calls
     * loadData.
     */
    private RelativeLayout mRelati_imag_yc;
    private RelativeLayout mRl_finish;
    private RelativeLayout mRl_top;
    private SwipeRefreshAndMoreLoadLayout mSwipe_container;
    private TextView mText_add_jk;
    private TextView mTv_title;
    private View mView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_monitor_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_top = (RelativeLayout) findViewById(R.id.rl_top);
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mText_add_jk = (TextView) findViewById(R.id.text_add_jk);
        mImag_view = (ImageView) findViewById(R.id.imag_view);
        mView =  findViewById(R.id.view);
        mSwipe_container = (SwipeRefreshAndMoreLoadLayout) findViewById(R.id.swipe_container);
        mListview = (ListView) findViewById(R.id.listview);
        mRelati_imag_yc = (RelativeLayout) findViewById(R.id.relati_imag_yc);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mText_add_jk.setOnClickListener(this);
        mImag_view.setOnClickListener(this);
        mRelati_imag_yc.setOnClickListener(this);
        mSwipe_container.setOnRefreshListener(this);
        mSwipe_container.setColorSchemeResources(R.color.colorAccent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
       // Registered before the first load; this must stay paired with the unregister in onDestroy
       // so the bus does not keep a finished activity.
       EventBus.getDefault().register(this);
       loadData();
    }

    //添加、修改监控后刷新列表
    @Subscribe
    public void onUserEvent(String event) {
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_finish:
                finish();
                break;
            case R.id.text_add_jk://新增
                startActivity(new Intent(this,AddVivoeActivity.class));
                break;
            case R.id.imag_view:
                startActivity(new Intent(this,MonitorImagActivity.class));
                break;
            case R.id.relati_imag_yc://数据异常
                loadData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Waits 1500 ms before issuing the request.
        new Handler().postDelayed(new Runnable() {

           @Override
           public void run() {
               //获取监控分组列表数据
               loadData();
               // The spinner is cleared here in the delayed task, not in the response callback;
               // the loading dialog from loadData covers the wait for the reply.
               mSwipe_container.setRefreshing(false);
           }
           }, 1500 // 延迟加载数据
        );
    }
    //获取监控分组列表数据
    private void loadData(){
        // Opened here and closed at the start of the callback, before any branch, so every outcome
        // dismisses it.
        Utils.showLoad(this);
        Client.sendPost("http://app.community.example/community/viewDevice/queryViewDeviceGroupList", "" , new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Utils.exitLoad();
                // The response text arrives in the message bundle under the key "post"; a null
                // result is treated as a server error.
                MonitorAreaBeas monitorAreaBeas = (MonitorAreaBeas) Json.toObject(msg.getData().getString("post"), MonitorAreaBeas.class);
                if(monitorAreaBeas==null){
                    ToastUtils.showToast(MonitorListActivity.this,"服务器异常!请稍后再试!");
                    mRelati_imag_yc.setVisibility(View.VISIBLE);
                    return false;
                }
                // A parsed reply that reports failure shows the server's own message and the error
                // panel.
                if(!monitorAreaBeas.isSuccess()){
                    ToastUtils.showToast(MonitorListActivity.this,monitorAreaBeas.getMessage());
                    mRelati_imag_yc.setVisibility(View.VISIBLE);
                    return false;
                }
                if(monitorAreaBeas!=null&&monitorAreaBeas.getData()!=null&&monitorAreaBeas.getData().size()>0){
                    adapter=new MonitorAdapter(MonitorListActivity.this,monitorAreaBeas.getData());
                    mListview.setAdapter(adapter);
                    mRelati_imag_yc.setVisibility(View.GONE);
                }else {
                    mRelati_imag_yc.setVisibility(View.VISIBLE);
                }
                return false;
            }
        }));
    }
}
