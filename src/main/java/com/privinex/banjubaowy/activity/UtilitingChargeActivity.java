/*
 * Shows bills of types 3, 4 and 5 in one unpaged list, with a total of their amounts. initData
 * sets the title and calls loadList, and pull-to-refresh and a tap on the empty-state view call it
 * too; every request asks for page 1 only. On success the response handler zeroes amount and calls
 * setData, which reverses the rows, shows them through a new adapter and sums them into the total
 * label. No rows are kept between responses, so each load replaces what is shown.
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
import com.privinex.banjubaowy.adapter.PropertyChargeAdapter;
import com.privinex.banjubaowy.base.BaseActivity;
import com.privinex.banjubaowy.beans.BiilBeaan;
import com.privinex.banjubaowy.net.Client;
import com.privinex.banjubaowy.net.Json;
import com.privinex.banjubaowy.utils.ToastUtils;
import com.privinex.banjubaowy.utils.Utils;
import com.privinex.banjubaowy.view.SwipeRefreshAndMoreLoadLayout;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

import org.linphone.mediastream.Log;

public class UtilitingChargeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private TextView mTv_title;
    private RelativeLayout mRl_top;
    private RelativeLayout mRl_finish;
    private TextView mTv_amount;
    private View mView;
    private LinearLayout mLl_center;
    private SwipeRefreshAndMoreLoadLayout mSwipe_container;
    private ListView mListview;
    private BiilBeaan bean;
    private List<BiilBeaan.DataBean.RowsBean> wyreal;
    /**
     * Running sum of totalMoney for the rows last shown, reset before each successful response.
     */
    private double amount = 0;
    private RelativeLayout mShaxin;
    private ImageView mImg_200;

    @Override
    protected int getLayoutId() {
        // Reuses the property-charge layout, so the view ids looked up below are those of that
        // screen.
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
        // The title is set in code because the shared layout does not carry this screen's title.
        mTv_title.setText("水电气收费");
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
        // After 1.5 s the list is requested and the spinner is cleared at once, so it stops when
        // the request is sent, not when the response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadList();
                mSwipe_container.setRefreshing(false);
            }
        }, 1500);
    }

    //请求列表
    private void loadList() {
        mSwipe_container.setRefreshing(true);
        // The types go as one comma-separated value, giving the body page=1&types=3,4,5.
        String params = "page=" + 1 + "&types=" + 3 + "," + 4 + "," + 5;
        // The Handler is bound to the calling thread, so the callback can update views. Returning
        // false lets the Handler's default handleMessage run, which does nothing.
        Client.sendPost("http://app.community-service.example/community/billInfo", params, new Handler(msg -> {
            if (mSwipe_container.isRefreshing()) {
                mSwipe_container.setRefreshing(false);
            }
            String post = msg.getData().getString("post");
            Log.e("水电气++++++++++++++++", post);
            // A null parse result means the body was not a readable bill response. A toast is
            // shown and the current list and total are kept.
            this.bean = (BiilBeaan) Json.toObject(post, BiilBeaan.class);
            if (this.bean == null) {
                ToastUtils.showToast(this, "服务器异常!请稍后再试!");
                return false;
            }
            if (this.bean.isSuccess()) {
                // setData adds into amount, so it is zeroed first. Without this, reloading bills
                // that total 30 would show 60.
                this.amount = 0.0;
                setData(bean.getData());
            } else {
                Utils.showOkDialog(this, this.bean.getMessage());
            }
            return false;
        }));
    }

    private void setData(BiilBeaan.DataBean data) {
        if (data != null && data.getRows() != null && data.getRows().size() > 0) {
            List<BiilBeaan.DataBean.RowsBean> rows = data.getRows();
            // Reverses the rows in place, so rows A,B,C display as C,B,A.
            Collections.reverse(rows);
            mShaxin.setVisibility(View.GONE);
            // The adapter is built on this response's rows directly, so the previous list is
            // replaced rather than extended.
            PropertyChargeAdapter adapter = new PropertyChargeAdapter(UtilitingChargeActivity.this, rows);
            mListview.setAdapter(adapter);
            for (int i = 0; i < rows.size(); i++) {
                BiilBeaan.DataBean.RowsBean rowsBean = rows.get(i);
                // Blank totals are skipped. A non-numeric string would make Double.valueOf throw
                // NumberFormatException.
                if (!Utils.isEmpty(rowsBean.getTotalMoney())) {
                    double dou = Double.valueOf(rowsBean.getTotalMoney());
                    amount += dou;
                }
            }
            // The pattern #.00 gives two decimals and no leading zero, so 12.5 shows as 12.50 and
            // 0.5 as .50.
            DecimalFormat df = new DecimalFormat("#.00");
            mTv_amount.setText("总金额：" + df.format(amount) + "元");
        } else {
            // An empty or missing result shows the empty-state view. The previous adapter and
            // total label are left as they were.
            mShaxin.setVisibility(View.VISIBLE);
        }

    }
}
