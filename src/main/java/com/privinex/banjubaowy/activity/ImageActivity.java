/*
 * Shows the image stored at AppValue.tempImage on a full screen and closes when the image is
 * tapped. The tap posts a ZoomBus event on the default EventBus. This screen subscribes to that
 * event on the main thread, so it is registered in initData and unregistered in onDestroy. The
 * shared flag AppValue.imag_dmt selects a second decode: 1 gives a full decode and 2 gives a
 * reduced one.
 */
package com.privinex.banjubaowy.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.base.BaseActivity;
import com.privinex.banjubaowy.eventBus.ZoomBus;
import com.privinex.banjubaowy.utils.AppValue;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查看图片
 */
public class ImageActivity extends BaseActivity {


    private ImageView mImageShow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content view is added, so this call comes
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image;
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
        if (AppValue.tempImage.length() > 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(AppValue.tempImage);
            mImageShow.setImageBitmap(bitmap);
        }
        // Mode 1 decodes again only when the file exists. The reset to -1 below runs even when the
        // path is empty or missing, so later openings skip both mode blocks until the flag is set
        // again.
        if (AppValue.imag_dmt == 1) {
            if (AppValue.tempImage.length() > 0) {//判断图片的路径是否有数据
                File file = new File(AppValue.tempImage);//创建文件路径对象
                if (file.exists()) {//判断文件路径是否存在
                    Bitmap bitmap = BitmapFactory.decodeFile(AppValue.tempImage);
                    mImageShow.setImageBitmap(bitmap);
                }
            }
            AppValue.imag_dmt = -1;
        }

        if (AppValue.imag_dmt == 2) {
            if (AppValue.tempImage.length() > 0) {//判断图片的路径是否有数据
                File file = new File(AppValue.tempImage);//创建文件路径对象
                if (file.exists()) {//判断文件路径是否存在
                    // RGB_565 uses 2 bytes per pixel instead of 4. The decoder also rounds
                    // inSampleSize down to a power of two, so 3 acts as 2. A 4000x3000 photo
                    // therefore becomes 2000x1500 at about 6 MB instead of 48 MB.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inSampleSize = 3;
                    Bitmap bitmap = BitmapFactory.decodeFile(AppValue.tempImage, options);
                    mImageShow.setImageBitmap(bitmap);
                }
            }
            AppValue.imag_dmt = -1;
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ZoomBus zoomBus) {
        Log.d("zoomBus", zoomBus + "");
        finish();
    }


    //解除订阅，类似 activity 销毁了
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
