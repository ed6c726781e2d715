/*
 * Shows property notices five per page, with pull-to-refresh and load-more. A pull-to-refresh
 * reloads page 1 and load-more asks for the next page, both after a delay. When AppValue.fish is
 * 1, onResume also reloads page 1. Every response goes through initData, which stores its rows in
 * AppValue.propMsgs. While loadCount is 0, initData builds the adapter; after that it appends to
 * the shared list, clearing it first for page 1.
 */
package com.privinex.banjubaowy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;

import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.adapter.PropertyAdapter;
import com.privinex.banjubaowy.base.BaseActivity;
import com.privinex.banjubaowy.beans.PropMsgBean;
import com.privinex.banjubaowy.net.Client;
import com.privinex.banjubaowy.net.Json;
import com.privinex.banjubaowy.utils.AppValue;
import com.privinex.banjubaowy.utils.ToastUtils;
import com.privinex.banjubaowy.utils.Utils;
import com.privinex.banjubaowy.view.MyListView;
import com.privinex.banjubaowy.view.SwipeRefreshAndMoreLoadLayout;

import java.util.List;

public class PropertyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,SwipeRefreshAndMoreLoadLayout.OnLoadMoreListener{
	private ImageView mIv_ad;
	private SwipeRefreshAndMoreLoadLayout mSwipe_container;
	private MyListView mListview;
	/**
	 * Page last requested. Inside initData's callback, the page parameter shadows this field.
	 */
	int page=1;

	/**
	 * Number of successful responses so far; 0 means the adapter has not been created yet.
	 */
	int loadCount = 0;
	//物业信息通知
	private List<PropMsgBean.DataBean.RowsBean> list;
	private PropertyAdapter adapter =null;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_property;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		mIv_ad = (ImageView) findViewById(R.id.iv_ad);
		mSwipe_container = (SwipeRefreshAndMoreLoadLayout) findViewById(R.id.swipe_container);
		mListview = (MyListView) findViewById(R.id.listview);
	}

	@Override
	protected void setListeners() {
		mSwipe_container.setOnRefreshListener(this);
		mSwipe_container.setOnLoadMoreListener(this);
		mSwipe_container.setColorSchemeResources(R.color.colorAccent);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		mListview.setFocusable(false);

		initData(page,5);

	}

	@Override
	public void onRefresh() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				page=1;
				initData(page,5);

				mSwipe_container.setRefreshing(false);
			}
		}, 3000);
	}

	@Override
	public void onLoadMore() {
		// propMsgs holds only the last response's rows, so an empty last page ends load-more after
		// 2 s without another request.
		if (AppValue.propMsgs.size()==0) {
			new Handler().postDelayed(() -> mSwipe_container.setLoading(false), 2000);
			return;
		}else{
			mSwipe_container.setLoadingContext("正在加载");
			new Handler().postDelayed(() -> {
				page=page+1;
				initData(page,5);

			}, 2000);
		}

	}


	@Override
	public void onResume()
	{
		super.onResume();
		// AppValue.fish = 1 asks for one reload; setting it to -1 afterwards stops the reload from
		// repeating on the next resume.
		if(AppValue.fish==1){

			page=1;
			initData(1,5);
			AppValue.fish=-1;
		}
	}

	private void initData(int page, int rows) {

			mSwipe_container.setRefreshing(true);
			Client.sendPost("http://app.example/community/pushInfo", "page=" + page + "&rows=" + rows, new Handler(msg -> {
				if (mSwipe_container.isRefreshing()) {
					mSwipe_container.setRefreshing(false);
				}
				String data = msg.getData().getString("post");
				PropMsgBean bean = (PropMsgBean) Json.toObject(data,
						PropMsgBean.class);

				if (bean == null) {
					ToastUtils.showToast(this, "服务器异常!请稍后再试!");
					return false;
				}

				if (!bean.isSuccess()) {
					Utils.showOkDialog(this, bean.getMessage());
					return false;
				}
				AppValue.propMsgs = bean.getData().getRows();

				// The first response's list becomes the adapter's backing list. Later ones change
				// it in place: page 2 adds 5 rows after the 5 already shown, giving 10.
				if (loadCount == 0) {
					list = bean.getData().getRows();
					adapter = new PropertyAdapter(this, list);
					mListview.setAdapter(adapter);
				} else {
					if (page == 1) {
						list.clear();
					}
					list.addAll(bean.getData().getRows());
					adapter.notifyDataSetChanged();
				}


			// Reached only on success, so failed responses leave the adapter decision unchanged.
			loadCount = loadCount + 1;
				return false;
			}));
		}

}
