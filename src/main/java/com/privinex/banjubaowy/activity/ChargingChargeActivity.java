/*
 * Fetches charging fee records with an empty POST body, lists them in reversed reply order and
 * totals their money fields into a header line. loadList runs on open, on a tap on the empty-state
 * view, and on pull-to-refresh. Its callback parses a ChargingBean, resets the running total and
 * hands the data to setData. setData either fills the adapter and the total text or shows the
 * empty-state view. The amount field is shared between the two methods.
 */
package com.privinex.banjubaowy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.adapter.PropertyChargeAdapter1;
import com.privinex.banjubaowy.base.BaseActivity;
import com.privinex.banjubaowy.beans.BiilBeaan;
import com.privinex.banjubaowy.beans.ChargingBean;
import com.privinex.banjubaowy.net.Client;
import com.privinex.banjubaowy.net.Json;
import com.privinex.banjubaowy.utils.ToastUtils;
import com.privinex.banjubaowy.utils.Utils;
import com.privinex.banjubaowy.view.SwipeRefreshAndMoreLoadLayout;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

import org.linphone.mediastream.Log;

/**
 * 充电记录
 */
public class ChargingChargeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    private RelativeLayout mRl_top;
    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private TextView mTv_amount;
    private View mView;
    private LinearLayout mLl_center;
    private ListView mListview;
    private RelativeLayout mShaxin;
    private ImageView mImg_200;
    private SwipeRefreshAndMoreLoadLayout mSwipe_container;
    private ChargingBean bean;
    private List<BiilBeaan.DataBean.RowsBean> wyreal;
    /**
     * Running sum of the rows' money values; it is set back to 0 in loadList before each setData
     * call.
     */
    private double amount = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_property_charge;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_top = (RelativeLayout) findViewById(R.id.rl_top);
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mTv_amount = (TextView) findViewById(R.id.tv_amount);
        mView = findViewById(R.id.view);
        mLl_center = (LinearLayout) findViewById(R.id.ll_center);
        mSwipe_container = (SwipeRefreshAndMoreLoadLayout) findViewById(R.id.swipe_container);
        mListview = (ListView) findViewById(R.id.listview);
        mShaxin = (RelativeLayout) findViewById(R.id.shaxin);
        mImg_200 = (ImageView) findViewById(R.id.img_200);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mSwipe_container.setColorSchemeResources(R.color.colorAccent);
        mSwipe_container.setOnRefreshListener(this);
        mShaxin.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTv_title.setText("充电收费");
        loadList();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            case R.id.shaxin:
                loadList();
                break;
        }

    }

    @Override
    public void onRefresh() {
        // After 1500 ms the list is requested again. setRefreshing(false) follows at once, before
        // the reply arrives, so the spinner that loadList turns on is cleared right away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadList();
                // 更新完后调用该方法结束刷新
                mSwipe_container.setRefreshing(false);

            }
        }, 1500);
    }

    private void loadList() {
        // Turned on so the reply callback can check isRefreshing and clear it.
        mSwipe_container.setRefreshing(true);
        Client.sendPost("http://app.community.example/community/api/v1/ownerChargingpile/queryHistoryByCellId", "", new Handler(msg -> {
            //获取信息后关闭刷新事件
            if (mSwipe_container.isRefreshing()) {
                mSwipe_container.setRefreshing(false);
            }
            // The reply text comes from the message Bundle under the key "post" and is logged in
            // full.
            String s = msg.getData().getString("post");
            Log.e("充电缴费++++++++++++++++", s);
            bean = (ChargingBean) Json.toObject(s, ChargingBean.class);
            // A null parse gives a toast, while a parsed reply with isSuccess false shows the
            // server message in a dialog.
            if (bean == null) {
                ToastUtils.showToast(this, "服务器异常!请稍后再试!");
            } else if (!bean.isSuccess()) {
                Utils.showOkDialog(this, bean.getMessage());
            } else {
                // The reset happens here rather than in setData; without it each reload would add
                // onto the previous total.
                amount = 0;
                setData(bean.getData());
            }
            return false;
        }));

    }

    private void setData(ChargingBean.DataBean data) {
        // Null data, null rows or an empty list only show the empty-state view, leaving the
        // previous adapter and total text as they were.
        if (data != null && data.getRows() != null && data.getRows().size() > 0) {
            List<ChargingBean.DataBean.RowsBean> rows = data.getRows();
            // Reverses the list in place, so the adapter and the sum both see the reversed order;
            // the sum does not depend on order.
            Collections.reverse(rows);
            mShaxin.setVisibility(View.GONE);
            PropertyChargeAdapter1 adapter = new PropertyChargeAdapter1(this, rows);
            mListview.setAdapter(adapter);
            for (int i = 0; i < rows.size(); i++) {
                ChargingBean.DataBean.RowsBean rowsBean = rows.get(i);
                // Rows with empty money are skipped and the others are parsed with Double.valueOf.
                // For example, "12.5", "" and "7" give an amount of 19.5.
                if (!Utils.isEmpty(rowsBean.getMoney())) {
                    double v = Double.valueOf(rowsBean.getMoney());
                    amount += v;
                }

            }
            // The "#.00" pattern always prints two decimals, so 19.5 shows as "19.50".
            DecimalFormat df = new DecimalFormat("#.00");
            mTv_amount.setText("总金额：" + df.format(amount) + "元");
        } else {
            mShaxin.setVisibility(View.VISIBLE);
        }
    }

}
