/*
 * Downloads one image on this thread and, if the bytes decode to a bitmap, sets it on the
 * ImageView through a Handler on the main looper, since views must only be changed on the main
 * thread. A body that does not decode leaves the view unchanged, and network errors are only
 * logged.
 */
package com.privinex.banjubaowy.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步下载图片线程：下载完成后在主线程设置到ImageView
 */
public class AsyncDownThread extends Thread {
    private String imagePath;
    private ImageView imageView;

    public AsyncDownThread(String imagePath, ImageView imageView) {
        this.imagePath = imagePath;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(imagePath).openConnection();
            // The 5-second limits are shorter than HTTP's, and no Authorization header is sent
            // with this request.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            try (InputStream in = conn.getInputStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data it cannot decode, and in that case nothing is
                // posted.
                if (bitmap != null) {
                    new Handler(Looper.getMainLooper()).post(() -> imageView.setImageBitmap(bitmap));
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            Log.e("AsyncDownThread", "图片下载失败: " + imagePath, e);
        }
    }
}
