/*
 * Shows a screen with a title bar, an edit link and a pull-to-refresh list container. initViews
 * binds the views, and setListeners sends taps to the single onClick and swipe gestures to
 * onRefresh. The back bar closes the screen, and the edit text opens EditSecurityActivity. A
 * pull-to-refresh shows the spinner for three seconds and loads no data.
 */
package com.privinex.banjubaowy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.base.BaseActivity;
import com.privinex.banjubaowy.view.SwipeRefreshAndMoreLoadLayout;

public class SecurityActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private TextView mTv_edit;
    private SwipeRefreshAndMoreLoadLayout mSwipe_container;
    private ListView mListview;
    private RelativeLayout mShaxin;
    private ImageView mImg_200;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_security;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mTv_edit = (TextView) findViewById(R.id.tv_edit);
        mShaxin = (RelativeLayout) findViewById(R.id.shaxin);
        mImg_200 = (ImageView) findViewById(R.id.img_200);
        mSwipe_container = (SwipeRefreshAndMoreLoadLayout) findViewById(R.id.swipe_container);
        mListview = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void setListeners() {
        // Passing this works because the activity, through BaseActivity, is a
        // View.OnClickListener; each id wired here must also have a case in onClick below, or its
        // taps do nothing.
        mRl_finish.setOnClickListener(this);
        mTv_edit.setOnClickListener(this);
        mShaxin.setOnClickListener(this);
        mSwipe_container.setOnRefreshListener(this);
        // Uses one accent colour for the refresh spinner.
        mSwipe_container.setColorSchemeResources(R.color.colorAccent);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first, then the view id picks the action; an id with no case passes
        // through with no effect.
        super.onClick(v);
        switch(v.getId() ){
            case R.id.rl_finish:
                finish();
            break;
            case R.id.tv_edit:
                startActivity(new Intent(SecurityActivity.this, EditSecurityActivity.class));
            break;
            case R.id.shaxin:
                break;
        }
    }


    @Override
    public void onRefresh() {
        // The Handler is bound to the looper of the calling thread, so the reset runs there 3000
        // ms later. Nothing else in this class clears the refreshing state, so without this the
        // spinner would stay visible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipe_container.setRefreshing(false);
            }
        }, 3000);
    }
}
