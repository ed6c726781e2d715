/*
 * Starts asynchronous loading of an image URL into an ImageView by building an AsyncDownThread and
 * submitting it to the shared ThreadPool.
 */
package com.privinex.banjubaowy.utils;

import android.widget.ImageView;

import com.privinex.banjubaowy.threads.ThreadPool;

/**
 * 图片处理类
 *
 */

public class ImageUtils {

    /**
     * 异步加载图片到ImageView
     * @param imageView
     * @param imageUrl
     */
    public static void downloadAsyncTask(ImageView imageView, String imageUrl) {
        // A null or empty URL is ignored, so no task is queued and the view stays unchanged.
        if (imageUrl != null && imageUrl.length() > 0) {
            start(imageUrl, imageView);
        }
    }

    /**
     * 异步加载图片到ImageView
     * @param imagePath
     * @param view
     */
    private static void start(String imagePath, ImageView view) {
        // The pool calls run() on one of its own threads; this Thread object serves only as a
        // Runnable and is never started itself.
        Thread run = new AsyncDownThread(imagePath, view);
        // 将异步加载图片实现的线程放入线程池管理
        ThreadPool.addThread(run);
    }

}
