/*
 * Shows the image at AppValue.tempImage on a full screen through Glide and closes on tap. The
 * click posts a ZoomBus event. This screen receives that event on the main thread while it is
 * registered with the default EventBus, from initData until onDestroy, and answers it with finish.
 */
package com.privinex.banjubaowy.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.base.BaseActivity;
import com.privinex.banjubaowy.eventBus.ZoomBus;
import com.privinex.banjubaowy.utils.AppValue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查看图片
 */
public class ImageActivity1 extends BaseActivity {


    private ImageView mImageShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //隐藏标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image1;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mImageShow = (ImageView) findViewById(R.id.image_show);
    }

    @Override
    protected void setListeners() {
        mImageShow.setOnClickListener(v -> EventBus.getDefault().post(new ZoomBus()));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // An empty path skips loading and leaves the view as the layout defines it. Glide does the
        // decoding and sizing that ImageActivity does by hand with BitmapFactory.
        if (AppValue.tempImage.length() > 0) {

            Glide.with(this).load(AppValue.tempImage).into(mImageShow);
        }
    }


    //解除订阅，类似 activity 销毁了
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ZoomBus zoomBus) {
        Log.d("zoomBus", zoomBus + "");
        finish();
    }

}
