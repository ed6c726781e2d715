/*
 * Shows parking-fee bills: it requests page 1 of bills with types=7, then shows the rows in
 * reverse order in a list under a running total. A load happens on start, on pull-to-refresh and
 * on a tap on the shaxin view. Each request's callback resets the shared amount field before
 * setData adds up the new rows.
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

public class ParkingChargeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
	private RelativeLayout mRl_top;
	private RelativeLayout mRl_finish;
	private TextView mTv_title;
	private TextView mTv_amount;
	private View mView;
	private LinearLayout mLl_center;
	private SwipeRefreshAndMoreLoadLayout mSwipe_container;
	private ListView mListview;

	private List<BiilBeaan.DataBean.RowsBean> wyreal;
	private BiilBeaan bean;
	/**
	 * Running total in yuan; loadList's callback sets it to 0 before each setData call, so reloads
	 * do not add onto the previous sum.
	 */
	private double amount=0;

	private RelativeLayout mShaxin;
	private ImageView mImg_200;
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

		mTv_title.setText("停车收费");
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
		// After 1.5 s this starts a new load and then clears the spinner right away, without
		// waiting for the response.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				loadList();


				mSwipe_container.setRefreshing(false);
			}
		}, 1500);
	}


	private void loadList() {

		// The spinner stays on while the request runs; the response callback turns it off first,
		// whatever the outcome.
		mSwipe_container.setRefreshing(true);
		Client.sendPost("http://app.example/community/billInfo", "page=1" + "&types=7", new Handler(msg -> {
			if (mSwipe_container.isRefreshing()) {
				mSwipe_container.setRefreshing(false);
			}
			String data = msg.getData().getString("post");

			Log.e("停车缴费++++++++++++++++", data);
			// A null result from Json.toObject shows a server-error toast; a parsed bean that
			// reports failure shows its own message in a dialog instead.
			bean = (BiilBeaan) Json.toObject(data,
					BiilBeaan.class);

			if (bean == null) {
				ToastUtils.showToast(this, "服务器异常!请稍后再试!");
				return false;
			}

			if (!bean.isSuccess()) {
				Utils.showOkDialog(this, bean.getMessage());
				return false;
			}

			amount=0;
			//设置数据
			setData(bean.getData());
			return false;
		}));

	}

	private void setData(BiilBeaan.DataBean bean) {
		// With no rows, the shaxin view appears as a tap-to-reload target, and the list and the
		// total keep their previous contents.
		if (bean == null || bean.getRows() == null || bean.getRows().size() <= 0) {
			mShaxin.setVisibility(View.VISIBLE);
			return;
		}



		List<BiilBeaan.DataBean.RowsBean> data = bean.getRows();

		// This reverses the server's list in place, so the adapter shows the rows in the opposite
		// order to the response.
		Collections.reverse(data);
		mShaxin.setVisibility(View.GONE);

		PropertyChargeAdapter adapter = new PropertyChargeAdapter(this, data);
		mListview.setAdapter(adapter);
		for (int i = 0; i < data.size(); i++) {
			BiilBeaan.DataBean.RowsBean rowsBean=data.get(i);
			// Rows with an empty totalMoney are skipped; a non-numeric value makes Double.valueOf
			// throw NumberFormatException.
			if(!Utils.isEmpty(rowsBean.getTotalMoney())){
				double ss=Double.valueOf(rowsBean.getTotalMoney());
				amount=amount+ss;
			}

		}
		// "#.00" always prints two decimals and drops a leading zero: rows of "12.5" and "7.25"
		// give "19.75", while a total of 0 gives ".00".
		DecimalFormat df=new DecimalFormat("#.00");
		mTv_amount.setText("总金额："+df.format(amount)+"元");
	}
}
