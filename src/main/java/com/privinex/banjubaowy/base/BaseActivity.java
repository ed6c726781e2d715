/*
 * Base for the app's screens: onCreate sets the layout from getLayoutId, then calls initViews,
 * setListeners and initData in that order.
 */
package com.privinex.banjubaowy.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;

/**
 * Activity基类：设置布局，依次初始化控件、监听和数据
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Views are looked up only after the layout is set, and listeners are attached only after
        // the views exist.
        initViews(savedInstanceState);
        setListeners();
        initData(savedInstanceState);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void setListeners();

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    public void onClick(View v) {
    }

    /**
     * 释放资源
     */
    public void destroy() {
    }
}
